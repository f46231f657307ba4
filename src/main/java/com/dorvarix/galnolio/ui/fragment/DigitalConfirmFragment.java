/*
 * Asks the user to re-enter the four-digit PIN. Each tap on the digit pad edits the typed string
 * and the indicator, then posts DigitalConfirmRunnable 200 ms later. That runnable reads and
 * resets the package-private input and indicator fields, and it does the length check and hash
 * comparison. The root view is inflated once and reused when the view is recreated, and onDestroy
 * drops any check still pending.
 */
package com.dorvarix.galnolio.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvarix.galnolio.data.WallpaperDao;
import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.ui.view.DigitalPasswordView;
import com.dorvarix.galnolio.ui.view.EnterDigitalIndicator;
import com.dorvarix.galnolio.util.BackgroundLoader;

import com.dorvarix.galnolio.R;

public final class DigitalConfirmFragment extends BaseFragment implements
		View.OnClickListener {

	private View rootView;
	private DigitalPasswordView digitalView;
	EnterDigitalIndicator indicator;

	AppSettings passwordStore;
	private WallpaperDao wallpaperStore;

	/**
	 * Holds the digits typed so far and stays null until the first tap. DigitalConfirmRunnable
	 * shares it, cuts it to four characters and clears it after a mismatch.
	 */
	String input;
	/**
	 * The same instance is posted after every tap, so the single removeCallbacks call in onDestroy
	 * cancels all of its pending posts.
	 */
	private Runnable confirmRunnable = new DigitalConfirmRunnable(this);

	private Handler handler = new Handler();

	@Override
	public void onClick(View v) {
		if (input == null) {
			input = "";
		}
		switch (v.getId()) {
		case R.id.fbv_0:
			// Each digit key appends the text of its paired label, so the character added is
			// whatever that label shows.
			input += ((TextView) digitalView.findViewById(R.id.tv_0)).getText()
					.toString();
			break;
		case R.id.fbv_1:
			input += ((TextView) digitalView.findViewById(R.id.tv_1)).getText()
					.toString();
			break;
		case R.id.fbv_2:
			input += ((TextView) digitalView.findViewById(R.id.tv_2)).getText()
					.toString();
			break;
		case R.id.fbv_3:
			input += ((TextView) digitalView.findViewById(R.id.tv_3)).getText()
					.toString();
			break;
		case R.id.fbv_4:
			input += ((TextView) digitalView.findViewById(R.id.tv_4)).getText()
					.toString();
			break;
		case R.id.fbv_5:
			input += ((TextView) digitalView.findViewById(R.id.tv_5)).getText()
					.toString();
			break;
		case R.id.fbv_6:
			input += ((TextView) digitalView.findViewById(R.id.tv_6)).getText()
					.toString();
			break;
		case R.id.fbv_7:
			input += ((TextView) digitalView.findViewById(R.id.tv_7)).getText()
					.toString();
			break;
		case R.id.fbv_8:
			input += ((TextView) digitalView.findViewById(R.id.tv_8)).getText()
					.toString();
			break;
		case R.id.fbv_9:
			input += ((TextView) digitalView.findViewById(R.id.tv_9)).getText()
					.toString();
			break;
		case R.id.fbv_del:
			// Delete on an empty string leaves input as "".
			if (input.length() > 0) {
				input = input.substring(0, input.length() - 1);
			}
			break;
		default:
			break;
		}
		indicator.passwordChanged(input);
		// The check runs 200 ms after the tap, after the indicator has already been updated with
		// the new digit.
		handler.postDelayed(confirmRunnable, 200);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		passwordStore = AppSettings.getInstance(getActivity());
		wallpaperStore = WallpaperDao.getInstance(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A reused view is first detached from its old parent, because a view that still has a
		// parent cannot be added to a new container. The lookups below run only on the first
		// inflate.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(
					R.layout.fragment_digital_confirm_password, container,
					false);

			ImageView background = (ImageView) rootView
					.findViewById(R.id.iv_background);
			BackgroundLoader.load(getActivity(), background,
					wallpaperStore.getCurrentWallpaper());

			digitalView = (DigitalPasswordView) rootView
					.findViewById(R.id.dpv_password_view);
			digitalView.setOnClickListener(this);

			indicator = (EnterDigitalIndicator) rootView
					.findViewById(R.id.edi_indicator);
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels a check still waiting, so it cannot touch the fragment or start an activity
		// after destruction.
		handler.removeCallbacks(confirmRunnable);
	}

}
