/*
 * Settings screen for the picture pattern lock: the user picks a tint color and a contour for the
 * pattern keys, crops a picture for each of nine keys, and applies the mode. onCreate builds the
 * two ColorPickerDialogs from the stored settings, and onCreateView inflates the layout once and
 * sends clicks to onClick. Crop and password screens are started with request codes that
 * onActivityResult maps back: 20 to 28 reload one key picture, and 41 finishes the apply step.
 * Picker callbacks write the choice to AppSettings, then ask the password view to redraw.
 */
package com.dorvarix.galnolio.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fourmob.colorpicker.ColorChangeListener;
import com.fourmob.colorpicker.ColorPickerDialog;
import com.fourmob.colorpicker.ColorSelectionListener;
import com.dorvarix.galnolio.data.WallpaperDao;
import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.ui.CreatePasswordActivity;
import com.dorvarix.galnolio.ui.CropImageActivity;
import com.dorvarix.galnolio.ui.view.PPicturePasswordView;
import com.dorvarix.galnolio.util.BackgroundLoader;
import com.dorvarix.galnolio.util.DrawableIds;
import com.dorvarix.galnolio.util.PatternImages;

import com.dorvarix.galnolio.R;

public class PicturePatternSettingsFragment extends BaseFragment implements View.OnClickListener
        , ColorChangeListener
        , ColorSelectionListener {
    /**
     * Used as the fragment tag for both picker dialogs.
     */
    public static final String TAG = PicturePatternSettingsFragment.class.getSimpleName();
    /**
     * Cached across onCreateView calls, so the layout is inflated and its listeners are set only
     * once per fragment instance.
     */
    private View contentView;
    private AppSettings settings;
    /**
     * The choices of this picker are the drawable ids of DrawableIds.normalIcons, not colors;
     * onColorSelected turns the chosen id back into a contour index.
     */
    private ColorPickerDialog contourPicker;
    private ColorPickerDialog colorPicker;
    private WallpaperDao backgroundManager;
    private PPicturePasswordView passwordView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = AppSettings.getInstance(getActivity());
        backgroundManager = WallpaperDao.getInstance(getActivity());

        final int[] colors = getActivity().getResources().getIntArray(R.array.colors);
        contourPicker = new ColorPickerDialog();
        // The preselected entry is the icon id at the stored contour index, e.g. a stored index of
        // 2 preselects normalIcons[2].
        contourPicker.init(R.string.contour_dialog_title, DrawableIds.normalIcons,
                DrawableIds.normalIcons[settings.getPpictureContour()], 2);
        contourPicker.setColorSelectionListener(this);

        colorPicker = new ColorPickerDialog();
        // Preselects the stored color among the values of R.array.colors.
        colorPicker.init(R.string.color_dialog_title, colors,
                settings.getPpictureColor(), 1);
        colorPicker.setColorChangeListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a repeated call the cached view may still be attached to its old container. It is
        // removed first, because a view that has a parent cannot be added to another.
        if (contentView != null) {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        } else {
            contentView = inflater.inflate(R.layout.fragment_ppicture_unlock_settings, container, false);
            ImageView background = (ImageView) contentView.findViewById(R.id.iv_background);
            BackgroundLoader.load(getActivity(), background, backgroundManager.getCurrentWallpaper());

            contentView.findViewById(R.id.tv_pick_color).setOnClickListener(this);
            contentView.findViewById(R.id.tv_pick_contour).setOnClickListener(this);
            contentView.findViewById(R.id.tv_apply).setOnClickListener(this);

            passwordView = (PPicturePasswordView) contentView.findViewById(R.id.pppv_password_view);
            // This fragment becomes the password view's click listener; the fibv_1 to fibv_9 cases
            // of onClick handle those ids.
            passwordView.setOnClickListener(this);
        }

        return contentView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            // Each picture key k (fibv_1 to fibv_9) opens the cropper on the image path of slot k
            // - 1 with request code 19 + k. For example, fibv_3 uses slot 2 and code 22, which
            // onActivityResult maps back to loadBitmap(2).
            case R.id.fibv_1:
                intent = new Intent(getActivity(), CropImageActivity.class);
                intent.putExtra("params_data", PatternImages.getPPictureImagePath(getActivity(), 0));
                intent.putExtra("params_data1", 1);
                intent.putExtra("params_data2", 1);
                startActivityForResult(intent, 20);
                break;
            case R.id.fibv_2:
                intent = new Intent(getActivity(), CropImageActivity.class);
                intent.putExtra("params_data", PatternImages.getPPictureImagePath(getActivity(), 1));
                intent.putExtra("params_data1", 1);
                intent.putExtra("params_data2", 1);
                startActivityForResult(intent, 21);
                break;
            case R.id.fibv_3:
                intent = new Intent(getActivity(), CropImageActivity.class);
                intent.putExtra("params_data", PatternImages.getPPictureImagePath(getActivity(), 2));
                intent.putExtra("params_data1", 1);
                intent.putExtra("params_data2", 1);
                startActivityForResult(intent, 22);
                break;
            case R.id.fibv_4:
                intent = new Intent(getActivity(), CropImageActivity.class);
                intent.putExtra("params_data", PatternImages.getPPictureImagePath(getActivity(), 3));
                intent.putExtra("params_data1", 1);
                intent.putExtra("params_data2", 1);
                startActivityForResult(intent, 23);
                break;
            case R.id.fibv_5:
                intent = new Intent(getActivity(), CropImageActivity.class);
                intent.putExtra("params_data", PatternImages.getPPictureImagePath(getActivity(), 4));
                intent.putExtra("params_data1", 1);
                intent.putExtra("params_data2", 1);
                startActivityForResult(intent, 24);
                break;
            case R.id.fibv_6:
                intent = new Intent(getActivity(), CropImageActivity.class);
                intent.putExtra("params_data", PatternImages.getPPictureImagePath(getActivity(), 5));
                intent.putExtra("params_data1", 1);
                intent.putExtra("params_data2", 1);
                startActivityForResult(intent, 25);
                break;
            case R.id.fibv_7:
                intent = new Intent(getActivity(), CropImageActivity.class);
                intent.putExtra("params_data", PatternImages.getPPictureImagePath(getActivity(), 6));
                intent.putExtra("params_data1", 1);
                intent.putExtra("params_data2", 1);
                startActivityForResult(intent, 26);
                break;
            case R.id.fibv_8:
                intent = new Intent(getActivity(), CropImageActivity.class);
                intent.putExtra("params_data", PatternImages.getPPictureImagePath(getActivity(), 7));
                intent.putExtra("params_data1", 1);
                intent.putExtra("params_data2", 1);
                startActivityForResult(intent, 27);
                break;
            case R.id.fibv_9:
                intent = new Intent(getActivity(), CropImageActivity.class);
                intent.putExtra("params_data", PatternImages.getPPictureImagePath(getActivity(), 8));
                intent.putExtra("params_data1", 1);
                intent.putExtra("params_data2", 1);
                startActivityForResult(intent, 28);
                break;
            // Both pickers are shown under the same tag, and the listeners set in onCreate deliver
            // the choice.
            case R.id.tv_pick_contour:
                contourPicker.show(getFragmentManager(), TAG);
                break;
            case R.id.tv_pick_color:
                colorPicker.show(getFragmentManager(), TAG);
                break;
            case R.id.tv_apply:
                // Applying needs a pattern password. Without one, password creation is started
                // first, and the apply step finishes in onActivityResult under code 41.
                if (TextUtils.isEmpty(settings.getPatternPassword())) {
                    intent = new Intent(getActivity(), CreatePasswordActivity.class);
                    intent.putExtra("params_data", 1);
                    startActivityForResult(intent, 41);
                } else {
                    // Same two steps as the code 41 branch of onActivityResult.
                    settings.setLockerModeType(1);
                    getActivity().finish();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The key picture is reloaded whatever the result code, so a cancelled crop also reloads
        // its key.
        switch (requestCode) {
            case 20:
                passwordView.loadBitmap(0);
                break;
            case 21:
                passwordView.loadBitmap(1);
                break;
            case 22:
                passwordView.loadBitmap(2);
                break;
            case 23:
                passwordView.loadBitmap(3);
                break;
            case 24:
                passwordView.loadBitmap(4);
                break;
            case 25:
                passwordView.loadBitmap(5);
                break;
            case 26:
                passwordView.loadBitmap(6);
                break;
            case 27:
                passwordView.loadBitmap(7);
                break;
            case 28:
                passwordView.loadBitmap(8);
                break;
            case 41:
                // The stored password is read again instead of the result code. If creation was
                // cancelled and no password exists, the screen stays open and the locker mode is
                // left unchanged.
                if (!TextUtils.isEmpty(settings.getPatternPassword())) {
                    settings.setLockerModeType(1);
                    getActivity().finish();
                }
                break;
        }
    }

    @Override
    public void onColorChanged(int color) {
        // The color picker reports each change. The color is saved before
        // passwordView.onContourChanged is called, so the refresh happens after the setting
        // already holds the new color.
        settings.setPpictureColor(color);
        passwordView.onContourChanged();
    }

    @Override
    public void onColorSelected(int color) {
        // The contour picker returns a drawable id, and a linear search finds its index in
        // normalIcons. For example, an id equal to normalIcons[4] stores contour 4. An id that is
        // not in the array leaves the stored contour as it is.
        for (int i = 0, size = DrawableIds.normalIcons.length; i < size; i++) {
            if (DrawableIds.normalIcons[i] == color) {
                settings.setPpictureContour(i);
                break;
            }
        }
        // The redraw happens even when no index matched.
        passwordView.onContourChanged();
    }
}
