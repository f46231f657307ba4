/*
 * Settings screen for the heart lock style. Tapping one of the ten heart cells opens
 * CropImageActivity for the image path PatternImages gives for that cell, using request codes 29
 * to 38, and on return that cell reloads its bitmap. Two picker dialogs store the Lpicture color
 * and contour in AppSettings and refresh the heart view. Apply selects locker mode 2, first
 * creating a digital password through CreatePasswordActivity (request 40) when none is stored. The
 * pickers are built in onCreate and the heart view is found in onCreateView, so callbacks and
 * clicks rely on both having run.
 */
package com.dorvarix.galnolio.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorvarix.galnolio.data.WallpaperDao;
import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.ui.CreatePasswordActivity;
import com.dorvarix.galnolio.ui.CropImageActivity;
import com.dorvarix.galnolio.ui.view.HeartPasswordView;
import com.dorvarix.galnolio.util.BackgroundLoader;
import com.dorvarix.galnolio.util.DrawableIds;
import com.dorvarix.galnolio.util.PatternImages;

import com.dorvarix.galnolio.R;

public final class HeartUnlockSettingsFragment extends BaseFragment implements OnClickListener, com.fourmob.colorpicker.ColorChangeListener, com.fourmob.colorpicker.ColorSelectionListener
{
	/**
	 * Serves as both preview and keypad: clicks on its cells come back to onClick with the hfibv
	 * ids, and onActivityResult reloads the cell images.
	 */
	private HeartPasswordView heartPasswordView;
	private AppSettings settings;
	private View rootView;
	private WallpaperDao wallpaperStore;
	private com.fourmob.colorpicker.ColorPickerDialog colorPicker;
	private com.fourmob.colorpicker.ColorPickerDialog contourPicker;
	public final static String TAG = DigitalUnlockSettingsFragment.class.getSimpleName();

	// color picked in the color dialog
	@Override
	public final void onColorChanged(int color)
	{
		// The color is stored at once, and then the heart view is asked to refresh.
		this.settings.setLpictureColor(color);
		heartPasswordView.onContourChanged();
	}

	// contour picked in the contour dialog; stored as its index
	@Override
	public final void onColorSelected(int colorRes)
	{
		// Looks up the chosen drawable's index in normalIcons, so the first icon stores 0. An
		// unknown id changes nothing, but the view is still refreshed.
		int[] normalIcons = DrawableIds.normalIcons;
		for (int length = normalIcons.length, i = 0; i < length; i++)
		{
			if (normalIcons[i] == colorRes)
			{
				settings.setLpictureContour(i);
				break;
			}
		}
		this.heartPasswordView.onContourChanged();
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The result code is not checked, so returning from the crop screen by any means still
		// reloads that cell.
		switch (requestCode)
		{
			// 29..38: a cropped image for heart 0..9 came back
			case 29:
				// These codes must stay in step with those passed to startActivityForResult in
				// onClick; for example, cell 4 uses 33 in both places.
				this.heartPasswordView.loadBitmap(0);
				break;
			case 30:
				this.heartPasswordView.loadBitmap(1);
				break;
			case 31:
				this.heartPasswordView.loadBitmap(2);
				break;
			case 32:
				this.heartPasswordView.loadBitmap(3);
				break;
			case 33:
				this.heartPasswordView.loadBitmap(4);
				break;
			case 34:
				this.heartPasswordView.loadBitmap(5);
				break;
			case 35:
				this.heartPasswordView.loadBitmap(6);
				break;
			case 36:
				this.heartPasswordView.loadBitmap(7);
				break;
			case 37:
				this.heartPasswordView.loadBitmap(8);
				break;
			case 38:
				this.heartPasswordView.loadBitmap(9);
				break;
			case 40:
				// The heart lock is checked against the digital password (see
				// HeartConfirmCheckRunnable), so mode 2 is set only once a digital password
				// exists.
				if (!TextUtils.isEmpty(settings.getDigitalPassword()))
				{
					this.settings.setLockerModeType(2);
					getActivity().finish();
				}
				break;
		}

	}

	@Override
	public final void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.hfibv_0:
				// Each cell gets its own target path from PatternImages and the value 1 under both
				// params_data1 and params_data2. The request code is how onActivityResult knows
				// which cell to reload.
				Intent locationIntent0 = new Intent(getActivity(), CropImageActivity.class);
				locationIntent0.putExtra("params_data", PatternImages.getLPictureImagePath(getActivity(), 0));
				locationIntent0.putExtra("params_data1", 1);
				locationIntent0.putExtra("params_data2", 1);
				startActivityForResult(locationIntent0, 29);
				break;
			case R.id.hfibv_1:
				Intent locationIntent1 = new Intent(getActivity(), CropImageActivity.class);
				locationIntent1.putExtra("params_data", PatternImages.getLPictureImagePath(getActivity(), 1));
				locationIntent1.putExtra("params_data1", 1);
				locationIntent1.putExtra("params_data2", 1);
				startActivityForResult(locationIntent1, 30);
				break;
			case R.id.hfibv_2:
				Intent locationIntent2 = new Intent(getActivity(), CropImageActivity.class);
				locationIntent2.putExtra("params_data", PatternImages.getLPictureImagePath(getActivity(), 2));
				locationIntent2.putExtra("params_data1", 1);
				locationIntent2.putExtra("params_data2", 1);
				startActivityForResult(locationIntent2, 31);
				break;
			case R.id.hfibv_3:
				Intent locationIntent3 = new Intent(getActivity(), CropImageActivity.class);
				locationIntent3.putExtra("params_data", PatternImages.getLPictureImagePath(getActivity(), 3));
				locationIntent3.putExtra("params_data1", 1);
				locationIntent3.putExtra("params_data2", 1);
				startActivityForResult(locationIntent3, 32);
				break;
			case R.id.hfibv_4:
				Intent locationIntent4 = new Intent(getActivity(), CropImageActivity.class);
				locationIntent4.putExtra("params_data", PatternImages.getLPictureImagePath(getActivity(), 4));
				locationIntent4.putExtra("params_data1", 1);
				locationIntent4.putExtra("params_data2", 1);
				startActivityForResult(locationIntent4, 33);
				break;
			case R.id.hfibv_5:
				Intent locationIntent5 = new Intent(getActivity(), CropImageActivity.class);
				locationIntent5.putExtra("params_data", PatternImages.getLPictureImagePath(getActivity(), 5));
				locationIntent5.putExtra("params_data1", 1);
				locationIntent5.putExtra("params_data2", 1);
				startActivityForResult(locationIntent5, 34);
				break;
			case R.id.hfibv_6:
				Intent locationIntent6 = new Intent(getActivity(), CropImageActivity.class);
				locationIntent6.putExtra("params_data", PatternImages.getLPictureImagePath(getActivity(), 6));
				locationIntent6.putExtra("params_data1", 1);
				locationIntent6.putExtra("params_data2", 1);
				startActivityForResult(locationIntent6, 35);
				break;
			case R.id.hfibv_7:
				Intent locationIntent7 = new Intent(getActivity(), CropImageActivity.class);
				locationIntent7.putExtra("params_data", PatternImages.getLPictureImagePath(getActivity(), 7));
				locationIntent7.putExtra("params_data1", 1);
				locationIntent7.putExtra("params_data2", 1);
				startActivityForResult(locationIntent7, 36);
				break;
			case R.id.hfibv_8:
				Intent locationIntent8 = new Intent(getActivity(), CropImageActivity.class);
				locationIntent8.putExtra("params_data", PatternImages.getLPictureImagePath(getActivity(), 8));
				locationIntent8.putExtra("params_data1", 1);
				locationIntent8.putExtra("params_data2", 1);
				startActivityForResult(locationIntent8, 37);
				break;
			case R.id.hfibv_9:
				Intent locationIntent9 = new Intent(getActivity(), CropImageActivity.class);
				locationIntent9.putExtra("params_data", PatternImages.getLPictureImagePath(getActivity(), 9));
				locationIntent9.putExtra("params_data1", 1);
				locationIntent9.putExtra("params_data2", 1);
				startActivityForResult(locationIntent9, 38);
				break;
			case R.id.tv_pick_color:
				// The pickers were built in onCreate, so these cases only show them.
				this.colorPicker.show(this.getFragmentManager(), TAG);
				break;
			case R.id.tv_pick_contour:
				this.contourPicker.show(this.getFragmentManager(), TAG);
				break;
			case R.id.tv_apply:
				// Without a stored password, the mode switch waits for onActivityResult through
				// request 40. Otherwise it happens now and the screen closes.
				if (TextUtils.isEmpty(settings.getDigitalPassword()))
				{
					Intent inter = new Intent(getActivity(), CreatePasswordActivity.class);
					inter.putExtra("params_data", 2);
					this.startActivityForResult(inter, 40);
				} else
				{
					settings.setLockerModeType(2);
					getActivity().finish();
				}
				break;
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		settings = AppSettings.getInstance(getActivity());
		wallpaperStore = WallpaperDao.getInstance(getActivity());
		// The color list is the R.array.colors resource, and the stored Lpicture color is
		// preselected.
		int[] colors = this.getActivity().getResources().getIntArray(R.array.colors);
		contourPicker = new com.fourmob.colorpicker.ColorPickerDialog();
		// The stored contour indexes normalIcons directly, so a value outside 0..length-1 throws
		// ArrayIndexOutOfBoundsException.
		contourPicker.init(R.string.contour_dialog_title, DrawableIds.normalIcons, DrawableIds.normalIcons[settings.getLpictureContour()], 2);
		contourPicker.setColorSelectionListener(this);
		colorPicker = new com.fourmob.colorpicker.ColorPickerDialog();
		colorPicker.init(R.string.color_dialog_title, colors, settings.getLpictureColor(), 1);
		colorPicker.setColorChangeListener(this);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The root view is inflated once and reused. It is first detached from any previous
		// parent, since a view may have only one.
		if (rootView != null)
		{
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null)
			{
				parent.removeView(rootView);
			}
		} else
		{
			rootView = inflater.inflate(R.layout.fragment_heart_unlock_settings, container, false);
			ImageView background = (ImageView) rootView.findViewById(R.id.iv_background);
			BackgroundLoader.load(getActivity(), background, wallpaperStore.getCurrentWallpaper());
			this.rootView.findViewById(R.id.tv_pick_color).setOnClickListener(this);
			this.rootView.findViewById(R.id.tv_pick_contour).setOnClickListener(this);
			this.rootView.findViewById(R.id.tv_apply).setOnClickListener(this);
			heartPasswordView = (HeartPasswordView) this.rootView.findViewById(R.id.hpv_password_view);
			// The heart view reports cell clicks to this fragment.
			heartPasswordView.setOnClickListener(this);

			// Sized to a square five sixths of the screen width with integer division first, so
			// 1000 px gives 166 × 5 = 830 px.
			int screenWidth = this.getResources().getDisplayMetrics().widthPixels;
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(5 * (screenWidth / 6), 5 * (screenWidth / 6));
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			layoutParams.addRule(RelativeLayout.BELOW, R.id.edi_indicator);
			heartPasswordView.setLayoutParams(layoutParams);
		}
		return rootView;
	}
}
