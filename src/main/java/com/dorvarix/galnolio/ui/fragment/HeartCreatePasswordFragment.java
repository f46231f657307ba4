/*
 * Digit password entry on the heart-shaped keypad. Every tap goes through one onClick, which edits
 * the input string, redraws the EnterDigitalIndicator and schedules checkTask 200 ms later on the
 * fragment's Handler. Reset clears the input, Delete drops its last digit, and Done saves the
 * Md5Util hex digest of the input as the digital password and finishes with RESULT_OK.
 */
package com.dorvarix.galnolio.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvarix.galnolio.data.WallpaperDao;
import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.ui.view.EnterDigitalIndicator;
import com.dorvarix.galnolio.ui.view.HeartPasswordView;
import com.dorvarix.galnolio.util.BackgroundLoader;
import com.dorvarix.galnolio.util.Md5Util;

import com.dorvarix.galnolio.R;

public final class HeartCreatePasswordFragment extends BaseFragment implements OnClickListener {
	String input;
	String confirmInput;
	private View rootView;
	private HeartPasswordView passwordView;
	EnterDigitalIndicator indicator;
	TextView tipView;
	private TextView resetButton;
	TextView doneButton;

	private AppSettings passwordStore;
	private WallpaperDao wallpaperManager;
	private Runnable checkTask = new PasswordCheckTask(this);
	private Handler handler;

	public HeartCreatePasswordFragment() {
		// new Handler() binds to the looper of the thread that creates the fragment, so checkTask
		// runs on that thread.
		handler = new Handler();
	}

	@Override
	public void onClick(View v) {
		// input starts null; the first tap turns it into an empty string before any branch appends
		// or trims.
		if (input == null) {
			input = "";
		}

		switch (v.getId()) {
		case R.id.btn_del:
			// Deleting from an empty input leaves it empty.
			if (input.length() > 0) {
				input = input.substring(0, input.length() - 1);
			}
			// Nothing in this class enables Done; it is only ever disabled here, in reset and at
			// creation.
			doneButton.setEnabled(false);
			break;

		case R.id.hfibv_0:
			input += "0";
			break;
		case R.id.hfibv_1:
			input += "1";
			break;
		case R.id.hfibv_2:
			input += "2";
			break;
		case R.id.hfibv_3:
			input += "3";
			break;
		case R.id.hfibv_4:
			input += "4";
			break;
		case R.id.hfibv_5:
			input += "5";
			break;

		case R.id.hfibv_6:
			input += "6";
			break;

		case R.id.hfibv_7:
			input += "7";
			break;

		case R.id.hfibv_8:
			input += "8";
			break;

		case R.id.hfibv_9:
			input += "9";
			break;

		case R.id.btn_reset:
			input = "";
			confirmInput = "";
			indicator.passwordChanged(input);
			doneButton.setEnabled(false);
			break;

		case R.id.btn_done:
			passwordStore.setDigitalPassword(Md5Util.md5Hex(input));

			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
			break;

		default:
			break;
		}

		indicator.passwordChanged(input);
		// Each tap posts another run without removing earlier ones, so a quick burst of taps runs
		// checkTask once per tap, each 200 ms after its own tap.
		handler.postDelayed(checkTask, 200);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		passwordStore = AppSettings.getInstance(getActivity());
		wallpaperManager = WallpaperDao.getInstance(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup cntainer, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_lpicture_create_password, cntainer, false);
			ImageView backgrondImageView = (ImageView) rootView.findViewById(R.id.iv_background);
			BackgroundLoader.load(getActivity(), backgrondImageView, wallpaperManager.getCurrentWallpaper());
			this.passwordView = ((HeartPasswordView) this.rootView.findViewById(R.id.hpv_password_view));
			// Reset and Done are wired below. The digit and delete ids that onClick handles get no
			// listener in this class, only this one set on the password view.
			this.passwordView.setOnClickListener(this);

			int size = getResources().getDisplayMetrics().widthPixels;

			// The keypad is a square five sixths of the screen width wide: 1080 px gives 180, so
			// 900 by 900.
			size = size / 6;

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size * 5, size * 5);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			params.addRule(RelativeLayout.BELOW, R.id.edi_indicator);

			passwordView.setLayoutParams(params);

			indicator = (EnterDigitalIndicator) rootView.findViewById(R.id.edi_indicator);
			tipView = (TextView) rootView.findViewById(R.id.tv_enter_digital);
			resetButton = (TextView) rootView.findViewById(R.id.btn_reset);
			doneButton = (TextView) rootView.findViewById(R.id.btn_done);

			resetButton.setOnClickListener(this);
			doneButton.setOnClickListener(this);

			doneButton.setEnabled(false);
		} else {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}

		return rootView;
	}
}
