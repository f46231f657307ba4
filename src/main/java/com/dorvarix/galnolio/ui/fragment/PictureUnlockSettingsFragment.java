/*
 * Settings screen for the picture keypad lock, where the user picks a colour and a contour icon
 * and replaces each key's picture through a crop screen. Colour and contour choices are written to
 * AppSettings at once, and the pad is then refreshed. Crop results come back through
 * onActivityResult, which reloads the matching key bitmap. Applying the mode needs a stored
 * digital PIN. When none exists, CreatePasswordActivity is opened first, and the mode is set only
 * if a PIN has been saved when that activity returns.
 */
package com.dorvarix.galnolio.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvarix.galnolio.data.WallpaperDao;
import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.ui.CreatePasswordActivity;
import com.dorvarix.galnolio.ui.CropImageActivity;
import com.dorvarix.galnolio.ui.view.DPicturePasswordView;
import com.dorvarix.galnolio.util.BackgroundLoader;
import com.dorvarix.galnolio.util.DrawableIds;
import com.dorvarix.galnolio.util.PatternImages;

import com.dorvarix.galnolio.R;

public class PictureUnlockSettingsFragment extends BaseFragment implements View.OnClickListener,
		com.fourmob.colorpicker.ColorChangeListener, com.fourmob.colorpicker.ColorSelectionListener {

	/**
	 * Used as the fragment-manager tag for both picker dialogs.
	 */
	public static final String TAG = PictureUnlockSettingsFragment.class
			.getSimpleName();

	private View rootView;
	private DPicturePasswordView pictureView;

	private WallpaperDao wallpaperStore;
	private AppSettings passwordStore;

	/**
	 * Colour picker built from the R.array.colors values. Its changes arrive in onColorChanged.
	 */
	private com.fourmob.colorpicker.ColorPickerDialog colorPicker;

	/**
	 * Contour picker whose choices are the DrawableIds.normalIcons entries. Its selections arrive
	 * in onColorSelected.
	 */
	private com.fourmob.colorpicker.ColorPickerDialog contourPicker;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_pick_color:
			colorPicker.show(getFragmentManager(), TAG);
			break;
		case R.id.tv_pick_contour:
			contourPicker.show(getFragmentManager(), TAG);
			break;
		case R.id.tv_apply:
			String PIN = passwordStore.getDigitalPassword();
			// Without a saved PIN the mode is not set here. Request code 40 is handled in
			// onActivityResult, which sets the mode only if a PIN exists after creation.
			if (TextUtils.isEmpty(PIN)) {
				Intent intent = new Intent(getActivity(),
						CreatePasswordActivity.class);
				intent.putExtra("params_data", 3);
				startActivityForResult(intent, 40);
			} else {
				// With a PIN already stored, locker mode 3 is saved and the screen closes at once.
				passwordStore.setLockerModeType(3);
				getActivity().finish();
			}
			break;
		// Picture crops for digits 1-9 return with request codes 8-16, digit 0 with 18
		case R.id.fibv_0: {
			// Each key opens the crop screen on that digit's image path from PatternImages, with
			// params_data1 and params_data2 both set to 1.
			Intent intent = new Intent(getActivity(), CropImageActivity.class);
			intent.putExtra("params_data",
					PatternImages.getDPictureImagePath(getActivity(), 0));
			intent.putExtra("params_data1", 1);
			intent.putExtra("params_data2", 1);
			startActivityForResult(intent, 18);
			break;
		}
		case R.id.fibv_1: {
			Intent intent = new Intent(getActivity(), CropImageActivity.class);
			intent.putExtra("params_data",
					PatternImages.getDPictureImagePath(getActivity(), 1));
			intent.putExtra("params_data1", 1);
			intent.putExtra("params_data2", 1);
			startActivityForResult(intent, 8);
			break;
		}
		case R.id.fibv_2: {
			Intent intent = new Intent(getActivity(), CropImageActivity.class);
			intent.putExtra("params_data",
					PatternImages.getDPictureImagePath(getActivity(), 2));
			intent.putExtra("params_data1", 1);
			intent.putExtra("params_data2", 1);
			startActivityForResult(intent, 9);
			break;
		}
		case R.id.fibv_3: {
			Intent intent = new Intent(getActivity(), CropImageActivity.class);
			intent.putExtra("params_data",
					PatternImages.getDPictureImagePath(getActivity(), 3));
			intent.putExtra("params_data1", 1);
			intent.putExtra("params_data2", 1);
			startActivityForResult(intent, 10);
			break;
		}
		case R.id.fibv_4: {
			Intent intent = new Intent(getActivity(), CropImageActivity.class);
			intent.putExtra("params_data",
					PatternImages.getDPictureImagePath(getActivity(), 4));
			intent.putExtra("params_data1", 1);
			intent.putExtra("params_data2", 1);
			startActivityForResult(intent, 11);
			break;
		}
		case R.id.fibv_5: {
			Intent intent = new Intent(getActivity(), CropImageActivity.class);
			intent.putExtra("params_data",
					PatternImages.getDPictureImagePath(getActivity(), 5));
			intent.putExtra("params_data1", 1);
			intent.putExtra("params_data2", 1);
			startActivityForResult(intent, 12);
			break;
		}
		case R.id.fibv_6: {
			Intent intent = new Intent(getActivity(), CropImageActivity.class);
			intent.putExtra("params_data",
					PatternImages.getDPictureImagePath(getActivity(), 6));
			intent.putExtra("params_data1", 1);
			intent.putExtra("params_data2", 1);
			startActivityForResult(intent, 13);
			break;
		}
		case R.id.fibv_7: {
			Intent intent = new Intent(getActivity(), CropImageActivity.class);
			intent.putExtra("params_data",
					PatternImages.getDPictureImagePath(getActivity(), 7));
			intent.putExtra("params_data1", 1);
			intent.putExtra("params_data2", 1);
			startActivityForResult(intent, 14);
			break;
		}
		case R.id.fibv_8: {
			Intent intent = new Intent(getActivity(), CropImageActivity.class);
			intent.putExtra("params_data",
					PatternImages.getDPictureImagePath(getActivity(), 8));
			intent.putExtra("params_data1", 1);
			intent.putExtra("params_data2", 1);
			startActivityForResult(intent, 15);
			break;
		}
		case R.id.fibv_9: {
			Intent intent = new Intent(getActivity(), CropImageActivity.class);
			intent.putExtra("params_data",
					PatternImages.getDPictureImagePath(getActivity(), 9));
			intent.putExtra("params_data1", 1);
			intent.putExtra("params_data2", 1);
			startActivityForResult(intent, 16);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		passwordStore = AppSettings.getInstance(getActivity());
		wallpaperStore = WallpaperDao.getInstance(getActivity());

		int[] colors = getActivity().getResources().getIntArray(R.array.colors);

		contourPicker = new com.fourmob.colorpicker.ColorPickerDialog();
		// The contour picker starts on the icon at the stored contour index, so that index must
		// lie within normalIcons.
		contourPicker.init(
				R.string.contour_dialog_title,
				DrawableIds.normalIcons,
				DrawableIds.normalIcons[passwordStore.getDpictureContour()],
				2);
		contourPicker.setColorSelectionListener(this);

		colorPicker = new com.fourmob.colorpicker.ColorPickerDialog();
		// The colour picker starts on the stored colour value itself, not on an index.
		colorPicker.init(R.string.color_dialog_title, colors,
				passwordStore.getDpictureColor(),
				1);
		colorPicker.setColorChangeListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A reused view is detached from its old parent before being returned. The lookups and
		// listeners below run only on the first inflate.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(
					R.layout.fragment_dpicture_unlock_settings, container,
					false);

			ImageView background = (ImageView) rootView
					.findViewById(R.id.iv_background);
			BackgroundLoader.load(getActivity(), background,
					wallpaperStore.getCurrentWallpaper());

			rootView.findViewById(R.id.tv_pick_color).setOnClickListener(this);
			rootView.findViewById(R.id.tv_pick_contour).setOnClickListener(
					this);
			rootView.findViewById(R.id.tv_apply).setOnClickListener(this);

			pictureView = (DPicturePasswordView) rootView
					.findViewById(R.id.dppv_password_view);
			// Key taps on the pad come to onClick, which maps each fibv_* id to a crop request.
			pictureView.setOnClickListener(this);
		}
		return rootView;
	}

	@Override
	public void onColorChanged(int color) {
		// The colour is saved first, and then the pad is refreshed through onContourChanged, the
		// same call used after a contour change.
		passwordStore.setDpictureColor(color);
		pictureView.onContourChanged();
	}

	@Override
	public void onColorSelected(int selectedColor) {
		// Converts the chosen icon back to its index in normalIcons, which is the value settings
		// store. For example, picking normalIcons[2] saves 2. If the icon is not in the array,
		// nothing is saved, but the pad still refreshes.
		for (int i = 0, length = DrawableIds.normalIcons.length; i < length; i++) {
			if (DrawableIds.normalIcons[i] == selectedColor) {
				passwordStore.setDpictureContour(i);
				break;
			}
		}
		pictureView.onContourChanged();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Crop results map back to a loadBitmap index. Codes 8 to 16 load indexes 0 to 8 (the code
		// minus 8), and code 18 loads index 9. So digit 1 uses index 0 and digit 0 uses index 9.
		// The bitmap is reloaded whatever the resultCode is.
		switch (requestCode) {
		case 8:
			pictureView.loadBitmap(0);
			break;
		case 9:
			pictureView.loadBitmap(1);
			break;
		case 10:
			pictureView.loadBitmap(2);
			break;
		case 11:
			pictureView.loadBitmap(3);
			break;
		case 12:
			pictureView.loadBitmap(4);
			break;
		case 13:
			pictureView.loadBitmap(5);
			break;
		case 14:
			pictureView.loadBitmap(6);
			break;
		case 15:
			pictureView.loadBitmap(7);
			break;
		case 16:
			pictureView.loadBitmap(8);
			break;
		case 18:
			pictureView.loadBitmap(9);
			break;
		case 40:
			// Back from CreatePasswordActivity, the PIN is read again. Only if one was saved is
			// mode 3 applied and the screen closed; otherwise the user stays on this screen.
			String PIN = passwordStore.getDigitalPassword();
			if (!TextUtils.isEmpty(PIN)) {
				passwordStore.setLockerModeType(3);
				getActivity().finish();
			}
			break;
		default:
			break;
		}
	}

}
