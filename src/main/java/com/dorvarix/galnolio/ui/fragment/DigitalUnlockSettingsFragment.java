/*
 * Settings screen for the digital lock style. Two picker dialogs write the digit color and contour
 * to AppSettings and then refresh the preview view, and Apply selects locker mode 6. If no digital
 * password is stored yet, Apply first opens CreatePasswordActivity with request code 40, and
 * onActivityResult switches the mode only once a password exists. The pickers are built in
 * onCreate from the stored values, and their callbacks use the preview found in onCreateView, so
 * both must have run before any click.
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

import com.dorvarix.galnolio.data.WallpaperDao;
import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.ui.CreatePasswordActivity;
import com.dorvarix.galnolio.ui.view.DigitalPasswordView;
import com.dorvarix.galnolio.util.BackgroundLoader;
import com.dorvarix.galnolio.util.DrawableIds;

import com.dorvarix.galnolio.R;

public class DigitalUnlockSettingsFragment extends BaseFragment implements OnClickListener, com.fourmob.colorpicker.ColorChangeListener, com.fourmob.colorpicker.ColorSelectionListener
{

	private DigitalPasswordView passwordView;
	private com.fourmob.colorpicker.ColorPickerDialog colorPicker;
	private com.fourmob.colorpicker.ColorPickerDialog contourPicker;
	private AppSettings settings;
	private View rootView;
	private WallpaperDao wallpaperStore;

	public final static String TAG = DigitalUnlockSettingsFragment.class.getSimpleName();

	// color picked in the color dialog
	@Override
	public final void onColorChanged(int color)
	{
		// The color is saved at once with no confirm step, and then the preview is told to
		// refresh.
		this.settings.setDigitalColor(color);
		passwordView.onContourChanged();
	}

	// contour picked in the contour dialog; stored as its index
	@Override
	public final void onColorSelected(int colorRes)
	{
		int[] normalIcons = DrawableIds.normalIcons;
		// Maps the chosen drawable id back to its position in DrawableIds.normalIcons, so the
		// third icon stores 2. An id that is not in the array stores nothing, but the preview is
		// still refreshed.
		for (int length = normalIcons.length, i = 0; i < length; i++)
		{
			if (normalIcons[i] == colorRes)
			{
				settings.setDigitalContour(i);
				break;
			}
		}
		this.passwordView.onContourChanged();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode)
		{
			case 40:
				// The result code is ignored. The mode changes only if a password is now stored,
				// so leaving the password screen without one keeps both the mode and this screen
				// as they were.
				if (!TextUtils.isEmpty(settings.getDigitalPassword()))
				{
					this.settings.setLockerModeType(6);
					getActivity().finish();
				}
				break;
		}
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.tv_pick_color:
				this.colorPicker.show(this.getFragmentManager(), TAG);
				break;
			case R.id.tv_pick_contour:
				this.contourPicker.show(this.getFragmentManager(), TAG);
				break;
			case R.id.tv_apply:
				// Mode 6 needs a stored password, so one is created first and the switch happens
				// in onActivityResult.
				if (TextUtils.isEmpty(settings.getDigitalPassword()))
				{
					Intent inter = new Intent(getActivity(), CreatePasswordActivity.class);
					inter.putExtra("params_data", 6);
					this.startActivityForResult(inter, 40);
				} else
				{
					settings.setLockerModeType(6);
					getActivity().finish();
				}
				break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		settings = AppSettings.getInstance(getActivity());
		wallpaperStore = WallpaperDao.getInstance(getActivity());

		// The selectable colors come from the R.array.colors resource, and the stored color is
		// passed as the preselected one.
		int[] colors = this.getActivity().getResources().getIntArray(R.array.colors);
		contourPicker = new com.fourmob.colorpicker.ColorPickerDialog();
		// The stored contour is used directly as an index into normalIcons, so it must lie in
		// 0..length-1 or this throws ArrayIndexOutOfBoundsException.
		contourPicker.init(R.string.contour_dialog_title, DrawableIds.normalIcons, DrawableIds.normalIcons[settings.getDigitalContour()], 2);

		contourPicker.setColorSelectionListener(this);
		colorPicker = new com.fourmob.colorpicker.ColorPickerDialog();
		colorPicker.init(R.string.color_dialog_title, colors, settings.getDigitalColor(), 1);

		colorPicker.setColorChangeListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The root is inflated once and reused; a reused root is first removed from its previous
		// parent.
		if (rootView != null)
		{
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null)
			{
				parent.removeView(rootView);
			}
		} else
		{
			rootView = inflater.inflate(R.layout.fragment_digital_unlock_settings, container, false);
			ImageView background = (ImageView) rootView.findViewById(R.id.iv_background);
			BackgroundLoader.load(getActivity(), background, wallpaperStore.getCurrentWallpaper());
			this.rootView.findViewById(R.id.tv_pick_color).setOnClickListener(this);
			this.rootView.findViewById(R.id.tv_pick_contour).setOnClickListener(this);
			this.rootView.findViewById(R.id.tv_apply).setOnClickListener(this);
			// Kept so that the picker callbacks can refresh this preview.
			passwordView = (DigitalPasswordView) this.rootView.findViewById(R.id.dpv_password_view);
		}
		return rootView;
	}

}
