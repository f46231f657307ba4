/*
 * Keypad screen that collects four digits on a HeartPasswordView and hands them to
 * HeartConfirmCheckRunnable, which checks them against the stored digital password hash. Each
 * click appends or removes a digit, updates the indicator and posts the check 200 ms later. The
 * runnable reads and resets the package-private input, settings and indicator fields. Pending
 * checks are removed in onDestroy.
 */
package com.dorvarix.galnolio.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorvarix.galnolio.data.WallpaperDao;
import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.ui.view.EnterDigitalIndicator;
import com.dorvarix.galnolio.ui.view.HeartPasswordView;
import com.dorvarix.galnolio.util.BackgroundLoader;

import com.dorvarix.galnolio.R;

public final class HeartConfirmPasswordFragment extends BaseFragment implements OnClickListener
{
	private WallpaperDao wallpaperStore;
	private View rootView;
	/**
	 * Entered digits, null until the first click.
	 */
	String input;
	private Handler handler;
	private Runnable checkTask;
	AppSettings settings;
	private HeartPasswordView passwordView;
	EnterDigitalIndicator indicator;

	public HeartConfirmPasswordFragment()
	{
		super();
		checkTask = new HeartConfirmCheckRunnable(this);
		handler = new Handler();
	}

	@Override
	public final void onClick(View v)
	{
		if (input == null)
		{
			input = "";
		}
		switch (v.getId())
		{
			case R.id.hfibv_0:
				// Concatenating an int onto a String appends its digit character, so "12" becomes
				// "120".
				this.input += 0;
				break;
			case R.id.hfibv_1:
				this.input += 1;
				break;
			case R.id.hfibv_2:
				this.input += 2;
				break;
			case R.id.hfibv_3:
				this.input += 3;
				break;
			case R.id.hfibv_4:
				this.input += 4;
				break;
			case R.id.hfibv_5:
				this.input += 5;
				break;
			case R.id.hfibv_6:
				this.input += 6;
				break;
			case R.id.hfibv_7:
				this.input += 7;
				break;
			case R.id.hfibv_8:
				this.input += 8;
				break;
			case R.id.hfibv_9:
				this.input += 9;
				break;
			case R.id.btn_del:
				// Deleting from an empty entry leaves it unchanged.
				if (this.input.length() > 0)
				{
					this.input = this.input.substring(0, this.input.length() - 1);
				}
				break;
		}
		indicator.passwordChanged(input);
		// Each click schedules its own check, so repeated clicks can leave several pending, and
		// each one sees the input as it is when it runs.
		handler.postDelayed(checkTask, 200);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		settings = AppSettings.getInstance(getActivity());
		wallpaperStore = WallpaperDao.getInstance(getActivity());
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		if (rootView != null)
		{
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null)
			{
				parent.removeView(rootView);
			}
		} else
		{
			rootView = inflater.inflate(R.layout.fragment_lpicture_confirm_password, container, false);
			ImageView background = (ImageView) rootView.findViewById(R.id.iv_background);
			BackgroundLoader.load(getActivity(), background, wallpaperStore.getCurrentWallpaper());
			passwordView = (HeartPasswordView) rootView.findViewById(R.id.hpv_password_view);
			passwordView.setOnClickListener(this);

			// The keypad is a square five sixths of the screen width, and the integer division
			// runs first: 1080 px gives 1080/6 = 180, times 5 = 900 px.
			int screenWidth = this.getResources().getDisplayMetrics().widthPixels;
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(5 * (screenWidth / 6), 5 * (screenWidth / 6));
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			layoutParams.addRule(RelativeLayout.BELOW, R.id.edi_indicator);
			passwordView.setLayoutParams(layoutParams);

			indicator = (EnterDigitalIndicator) rootView.findViewById(R.id.edi_indicator);
		}
		return rootView;
	}

	@Override
	public final void onDestroy()
	{
		super.onDestroy();
		// Removes pending checks so that none runs against a destroyed fragment.
		handler.removeCallbacks(checkTask);
	}

}
