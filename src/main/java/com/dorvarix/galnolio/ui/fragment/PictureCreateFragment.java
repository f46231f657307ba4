/*
 * Lets the user set a new four-digit PIN on the picture keypad by typing it twice. Each tap edits
 * input and the indicator, then posts PictureCreateRunnable 200 ms later. That runnable keeps the
 * first complete entry in firstInput, compares the second entry against it and enables the done
 * button on a match. Done saves the MD5 hex of input as the digital password, sets RESULT_OK and
 * closes the activity. Reset clears both entries.
 */
package com.dorvarix.galnolio.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvarix.galnolio.data.WallpaperDao;
import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.ui.view.DPicturePasswordView;
import com.dorvarix.galnolio.ui.view.EnterDigitalIndicator;
import com.dorvarix.galnolio.util.BackgroundLoader;
import com.dorvarix.galnolio.util.Md5Util;

import com.dorvarix.galnolio.R;

public final class PictureCreateFragment extends BaseFragment implements
		View.OnClickListener {

	private View rootView;

	private DPicturePasswordView pictureView;
	EnterDigitalIndicator indicator;
	/**
	 * These fields are package-private so PictureCreateRunnable can change the prompt and enable
	 * the done button.
	 */
	TextView tipText;

	private TextView resetButton;
	TextView doneButton;

	private AppSettings passwordStore;
	private WallpaperDao wallpaperStore;

	/**
	 * Holds the first full four-digit entry. When it is null or empty, the next complete entry is
	 * taken as the first.
	 */
	String firstInput;
	String input;

	private Runnable delayedCheck = new PictureCreateRunnable(this);

	private Handler handler = new Handler();

	@Override
	public void onClick(View v) {
		if (input == null) {
			input = "";
		}
		switch (v.getId()) {
		case R.id.btn_reset:
			// Reset returns to the first-entry stage: with firstInput empty, the runnable treats
			// the next four digits as a new first entry.
			input = "";
			firstInput = "";
			indicator.passwordChanged(input);
			doneButton.setEnabled(false);
			break;
		case R.id.btn_done:
			// Done is enabled only after the runnable has found two equal entries, so input here
			// holds the confirmed four digits.
			passwordStore.setDigitalPassword(Md5Util.md5Hex(input));
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
			break;
		case R.id.fibv_0:
			// Each key appends the text of its paired label, tv_0 to tv_9, found inside the
			// picture pad.
			input += ((TextView) pictureView.findViewById(R.id.tv_0)).getText()
					.toString();
			break;
		case R.id.fibv_1:
			input += ((TextView) pictureView.findViewById(R.id.tv_1)).getText()
					.toString();
			break;
		case R.id.fibv_2:
			input += ((TextView) pictureView.findViewById(R.id.tv_2)).getText()
					.toString();
			break;
		case R.id.fibv_3:
			input += ((TextView) pictureView.findViewById(R.id.tv_3)).getText()
					.toString();
			break;
		case R.id.fibv_4:
			input += ((TextView) pictureView.findViewById(R.id.tv_4)).getText()
					.toString();
			break;
		case R.id.fibv_5:
			input += ((TextView) pictureView.findViewById(R.id.tv_5)).getText()
					.toString();
			break;
		case R.id.fibv_6:
			input += ((TextView) pictureView.findViewById(R.id.tv_6)).getText()
					.toString();
			break;
		case R.id.fibv_7:
			input += ((TextView) pictureView.findViewById(R.id.tv_7)).getText()
					.toString();
			break;
		case R.id.fibv_8:
			input += ((TextView) pictureView.findViewById(R.id.tv_8)).getText()
					.toString();
			break;
		case R.id.fibv_9:
			input += ((TextView) pictureView.findViewById(R.id.tv_9)).getText()
					.toString();
			break;
		case R.id.fibv_del:
			if (input.length() > 0) {
				input = input.substring(0, input.length() - 1);
			}
			// Deleting breaks a confirmed match, so done stays disabled until the runnable sees
			// four matching digits again.
			doneButton.setEnabled(false);
			break;
		default:
			break;
		}
		indicator.passwordChanged(input);
		// The check is posted after every tap, including reset. With fewer than four digits it
		// does nothing.
		handler.postDelayed(delayedCheck, 200);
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
		// A cached root view is detached from its previous parent and returned as it is. The
		// lookups and listeners below are set up only on the first inflate.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(
					R.layout.fragment_dpicture_create_password, container,
					false);

			ImageView background = (ImageView) rootView
					.findViewById(R.id.iv_background);
			BackgroundLoader.load(getActivity(), background,
					wallpaperStore.getCurrentWallpaper());

			pictureView = (DPicturePasswordView) rootView
					.findViewById(R.id.dppv_password_view);
			pictureView.setOnClickListener(this);

			indicator = (EnterDigitalIndicator) rootView
					.findViewById(R.id.edi_indicator);

			tipText = (TextView) rootView.findViewById(R.id.tv_enter_digital);
			resetButton = (TextView) rootView.findViewById(R.id.btn_reset);
			doneButton = (TextView) rootView.findViewById(R.id.btn_done);

			resetButton.setOnClickListener(this);
			doneButton.setOnClickListener(this);
			doneButton.setEnabled(false);
		}
		return rootView;
	}

}
