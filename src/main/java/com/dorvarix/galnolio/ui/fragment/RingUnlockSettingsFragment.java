/*
 * Settings screen for the ring unlock style. Two ColorPickerDialogs edit the ring contour and the
 * ring color in settings, and each change tells passwordView to refresh. A click with a digit id
 * fibv_n opens CropImageActivity for that digit's image file, and the matching request code makes
 * onActivityResult reload slot n of the ring. Apply sets locker mode 7 and finishes the activity.
 * When no digital password is stored, it first goes through CreatePasswordActivity, and the result
 * handler finishes that path only if a password now exists.
 */
package com.dorvarix.galnolio.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fourmob.colorpicker.ColorPickerDialog;
import com.dorvarix.galnolio.data.WallpaperDao;
import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.ui.CreatePasswordActivity;
import com.dorvarix.galnolio.ui.CropImageActivity;
import com.dorvarix.galnolio.ui.view.RingPasswordView;
import com.dorvarix.galnolio.util.BackgroundLoader;
import com.dorvarix.galnolio.util.DrawableIds;
import com.dorvarix.galnolio.util.PatternImages;

import com.dorvarix.galnolio.R;

public class RingUnlockSettingsFragment extends BaseFragment implements View.OnClickListener,
    com.fourmob.colorpicker.ColorChangeListener, com.fourmob.colorpicker.ColorSelectionListener {

  private static final String TAG = RingUnlockSettingsFragment.class.getSimpleName();

  /**
   * Request codes are matched only by value in onActivityResult, so all eleven must stay distinct.
   * Image codes map digits 0 to 7 onto 50 to 57, and digits 8 and 9 onto 64 and 65.
   */
  private static final int REQUEST_SET_PASSWORD = 40;
  private static final int REQUEST_CHOOSE_CUSTOM_IMAGE_0 = 50;
  private static final int REQUEST_CHOOSE_CUSTOM_IMAGE_1 = 51;
  private static final int REQUEST_CHOOSE_CUSTOM_IMAGE_2 = 52;
  private static final int REQUEST_CHOOSE_CUSTOM_IMAGE_3 = 53;
  private static final int REQUEST_CHOOSE_CUSTOM_IMAGE_4 = 54;
  private static final int REQUEST_CHOOSE_CUSTOM_IMAGE_5 = 55;
  private static final int REQUEST_CHOOSE_CUSTOM_IMAGE_6 = 56;
  private static final int REQUEST_CHOOSE_CUSTOM_IMAGE_7 = 57;
  private static final int REQUEST_CHOOSE_CUSTOM_IMAGE_8 = 64;
  private static final int REQUEST_CHOOSE_CUSTOM_IMAGE_9 = 65;

  private View rootView;

  /**
   * Offers the entries of DrawableIds.normalIcons as its choices; the saved contour is an index
   * into that array.
   */
  private ColorPickerDialog contourPicker;

  /**
   * Offers the colors from R.array.colors, starting at the saved ring color.
   */
  private ColorPickerDialog colorPicker;

  private AppSettings settings;

  private WallpaperDao wallpaperStore;

  private RingPasswordView passwordView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    this.settings = AppSettings.getInstance(getActivity());
    this.wallpaperStore = WallpaperDao.getInstance(getActivity());

    int[] colors = getActivity().getResources().getIntArray(R.array.colors);

    this.contourPicker = new ColorPickerDialog();
    // getRingContour must return a valid index into normalIcons, or this lookup throws
    // ArrayIndexOutOfBoundsException.
    this.contourPicker.init(R.string.contour_dialog_title, DrawableIds.normalIcons,
        DrawableIds.normalIcons[settings.getRingContour()],
        2);
    // The contour dialog uses the selection listener and the color dialog uses the change
    // listener, so their results reach different callbacks: onColorSelected and onColorChanged.
    this.contourPicker.setColorSelectionListener(this);

    this.colorPicker = new ColorPickerDialog();
    this.colorPicker.init(R.string.color_dialog_title, colors, this.settings.getRingColor(), 1);
    this.colorPicker.setColorChangeListener(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The cached root view is reused; it is detached from its previous parent because a view can
    // have only one parent.
    if (this.rootView != null) {
      ViewGroup parent = (ViewGroup) this.rootView.getParent();
      if (parent != null) {
        parent.removeView(this.rootView);
      }
    } else {
      this.rootView = inflater.inflate(R.layout.fragment_ring_unlock_settings, container, false);

      ImageView backgroundView = (ImageView) this.rootView.findViewById(R.id.iv_background);
      BackgroundLoader.load(getActivity(), backgroundView, this.wallpaperStore.getCurrentWallpaper());

      // All three buttons and the digit ids report to onClick, which switches on the view id.
      rootView.findViewById(R.id.tv_pick_color).setOnClickListener(this);
      rootView.findViewById(R.id.tv_pick_contour).setOnClickListener(this);
      rootView.findViewById(R.id.tv_apply).setOnClickListener(this);

      this.rootView.findViewById(R.id.tv_pick_color).setOnClickListener(this);
      this.rootView.findViewById(R.id.tv_pick_contour).setOnClickListener(this);
      this.rootView.findViewById(R.id.tv_apply).setOnClickListener(this);

      this.passwordView = ((RingPasswordView) this.rootView.findViewById(R.id.rpv_password_view));
      this.passwordView.setOnClickListener(this);

      // Square sized to the stored screen width; the cast requires a RelativeLayout parent.
      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.passwordView.getLayoutParams();
      params.height = this.settings.getScreenWidth();
      params.width = this.settings.getScreenWidth();
      this.passwordView.setLayoutParams(params);
    }

    return this.rootView;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {

      case REQUEST_SET_PASSWORD:
        // Checks the stored password rather than resultCode, so leaving CreatePasswordActivity
        // without a password keeps the current mode and this screen.
        if (!TextUtils.isEmpty(settings.getDigitalPassword())) {
          settings.setLockerModeType(7);
          getActivity().finish();
        }
        break;

      // loadBitmap(n) runs for the slot named by the request code, whatever resultCode is,
      // including a canceled crop.
      case REQUEST_CHOOSE_CUSTOM_IMAGE_0:
        passwordView.loadBitmap(0);
        break;
      case REQUEST_CHOOSE_CUSTOM_IMAGE_1:
        passwordView.loadBitmap(1);
        break;
      case REQUEST_CHOOSE_CUSTOM_IMAGE_2:
        passwordView.loadBitmap(2);
        break;
      case REQUEST_CHOOSE_CUSTOM_IMAGE_3:
        passwordView.loadBitmap(3);
        break;
      case REQUEST_CHOOSE_CUSTOM_IMAGE_4:
        passwordView.loadBitmap(4);
        break;
      case REQUEST_CHOOSE_CUSTOM_IMAGE_5:
        passwordView.loadBitmap(5);
        break;
      case REQUEST_CHOOSE_CUSTOM_IMAGE_6:
        passwordView.loadBitmap(6);
        break;
      case REQUEST_CHOOSE_CUSTOM_IMAGE_7:
        passwordView.loadBitmap(7);
        break;
      case REQUEST_CHOOSE_CUSTOM_IMAGE_8:
        passwordView.loadBitmap(8);
        break;
      case REQUEST_CHOOSE_CUSTOM_IMAGE_9:
        passwordView.loadBitmap(9);
        break;

    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {

      case R.id.tv_pick_contour:
        contourPicker.show(getFragmentManager(), TAG);
        break;

      case R.id.tv_pick_color:
        colorPicker.show(getFragmentManager(), TAG);
        break;

      case R.id.tv_apply:
        // Without a stored digital password, creation runs first with params_data 7. The mode
        // change then waits for REQUEST_SET_PASSWORD in onActivityResult.
        if (TextUtils.isEmpty(settings.getDigitalPassword())) {
          Intent intent = new Intent(getActivity(), CreatePasswordActivity.class);
          intent.putExtra("params_data", 7);
          startActivityForResult(intent, REQUEST_SET_PASSWORD);
        } else {
          settings.setLockerModeType(7);
          getActivity().finish();
        }
        break;

      case R.id.fibv_0:
        // Each digit case launches CropImageActivity with that digit's ring image path under
        // params_data and the int 1 under both params_data1 and params_data2. The request code
        // carries the digit back to onActivityResult.
        Intent intentc0 = new Intent(getActivity(), CropImageActivity.class);
        intentc0.putExtra("params_data", PatternImages.getRingImagePath(getActivity(), 0));
        intentc0.putExtra("params_data1", 1);
        intentc0.putExtra("params_data2", 1);
        startActivityForResult(intentc0, REQUEST_CHOOSE_CUSTOM_IMAGE_0);
        break;

      case R.id.fibv_1:
        Intent intentc1 = new Intent(getActivity(), CropImageActivity.class);
        intentc1.putExtra("params_data", PatternImages.getRingImagePath(getActivity(), 1));
        intentc1.putExtra("params_data1", 1);
        intentc1.putExtra("params_data2", 1);
        startActivityForResult(intentc1, REQUEST_CHOOSE_CUSTOM_IMAGE_1);
        break;
      case R.id.fibv_2:
        Intent intentc2 = new Intent(getActivity(), CropImageActivity.class);
        intentc2.putExtra("params_data", PatternImages.getRingImagePath(getActivity(), 2));
        intentc2.putExtra("params_data1", 1);
        intentc2.putExtra("params_data2", 1);
        startActivityForResult(intentc2, REQUEST_CHOOSE_CUSTOM_IMAGE_2);
        break;
      case R.id.fibv_3:
        Intent intentc3 = new Intent(getActivity(), CropImageActivity.class);
        intentc3.putExtra("params_data", PatternImages.getRingImagePath(getActivity(), 3));
        intentc3.putExtra("params_data1", 1);
        intentc3.putExtra("params_data2", 1);
        startActivityForResult(intentc3, REQUEST_CHOOSE_CUSTOM_IMAGE_3);
        break;
      case R.id.fibv_4:
        Intent intentc4 = new Intent(getActivity(), CropImageActivity.class);
        intentc4.putExtra("params_data", PatternImages.getRingImagePath(getActivity(), 4));
        intentc4.putExtra("params_data1", 1);
        intentc4.putExtra("params_data2", 1);
        startActivityForResult(intentc4, REQUEST_CHOOSE_CUSTOM_IMAGE_4);
        break;
      case R.id.fibv_5:
        Intent intentc5 = new Intent(getActivity(), CropImageActivity.class);
        intentc5.putExtra("params_data", PatternImages.getRingImagePath(getActivity(), 5));
        intentc5.putExtra("params_data1", 1);
        intentc5.putExtra("params_data2", 1);
        startActivityForResult(intentc5, REQUEST_CHOOSE_CUSTOM_IMAGE_5);
        break;
      case R.id.fibv_6:
        Intent intentc6 = new Intent(getActivity(), CropImageActivity.class);
        intentc6.putExtra("params_data", PatternImages.getRingImagePath(getActivity(), 6));
        intentc6.putExtra("params_data1", 1);
        intentc6.putExtra("params_data2", 1);
        startActivityForResult(intentc6, REQUEST_CHOOSE_CUSTOM_IMAGE_6);
        break;
      case R.id.fibv_7:
        Intent intentc7 = new Intent(getActivity(), CropImageActivity.class);
        intentc7.putExtra("params_data", PatternImages.getRingImagePath(getActivity(), 7));
        intentc7.putExtra("params_data1", 1);
        intentc7.putExtra("params_data2", 1);
        startActivityForResult(intentc7, REQUEST_CHOOSE_CUSTOM_IMAGE_7);
        break;
      case R.id.fibv_8:
        Intent intentc8 = new Intent(getActivity(), CropImageActivity.class);
        intentc8.putExtra("params_data", PatternImages.getRingImagePath(getActivity(), 8));
        intentc8.putExtra("params_data1", 1);
        intentc8.putExtra("params_data2", 1);
        startActivityForResult(intentc8, REQUEST_CHOOSE_CUSTOM_IMAGE_8);
        break;
      case R.id.fibv_9:
        Intent intentc9 = new Intent(getActivity(), CropImageActivity.class);
        intentc9.putExtra("params_data", PatternImages.getRingImagePath(getActivity(), 9));
        intentc9.putExtra("params_data1", 1);
        intentc9.putExtra("params_data2", 1);
        startActivityForResult(intentc9, REQUEST_CHOOSE_CUSTOM_IMAGE_9);
        break;

    }
  }

  @Override
  public final void onColorSelected(int color) {
    // The dialog reports the chosen array entry, not its position, so a linear search maps it
    // back: picking normalIcons[3] saves 3. With duplicate entries the first index wins. With no
    // match the contour is left as it was, but the view is still refreshed.
    for (int index = 0, length = DrawableIds.normalIcons.length; index < length; index++) {
      if (DrawableIds.normalIcons[index] == color) {
        settings.setRingContour(index);
        break;
      }
    }
    this.passwordView.onContourChanged();
  }

  @Override
  public final void onColorChanged(int color) {
    settings.setRingColor(color);
    // Refreshes through the same onContourChanged call as the contour picker.
    this.passwordView.onContourChanged();
  }

}
