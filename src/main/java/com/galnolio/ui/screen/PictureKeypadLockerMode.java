/*
 * A click appends the text of the tapped key's label, or deletes the last character, then updates
 * the dot indicator and restarts a 200ms check by PictureKeypadCheckTask. That task reads and
 * writes input, indicator, passwordStore, active and notification directly through package access.
 * onActivated and setNotification record what the success path should open, and onDeactivated
 * forgets both.
 */
package com.galnolio.ui.screen;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.ui.view.EnterDigitalIndicator;

import com.dorvarix.galnolio.R;

/**
 * Lock screen use digit password.
 */
public final class PictureKeypadLockerMode extends LockModeBase implements OnClickListener{

	/**
	 * There is one task instance, so removeCallbacks below can cancel the pending check before a
	 * new one is posted.
	 */
	private Runnable checkTask = new PictureKeypadCheckTask(this);
	private View rootView;
	AppSettings passwordStore;
	private Handler handler;
	String input;
	EnterDigitalIndicator indicator;
	boolean active;
	Notification notification;

	public PictureKeypadLockerMode(Context context) {
		super(context);

		handler = new Handler();
		passwordStore = AppSettings.getInstance(context);
	}

	@Override
	protected void initView() {
		this.rootView = getInflater().inflate(R.layout.layout_locker_mode_dpicture, null, false);

		indicator = (EnterDigitalIndicator) rootView.findViewById(R.id.edi_indicator);

		View passwordView = rootView.findViewById(R.id.dppv_password_view);

		passwordView.setOnClickListener(this);
	}

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void reset() {
		input = "";
		indicator.passwordChanged(input);
	}

	@Override
	public void onClick(View v) {
		// input stays null until reset or the first click, so it is created here before appending.
		if (input == null) {
			input = "";
		}
		switch (v.getId()) {
		case R.id.fibv_1:
			// The digit added is the text the key's label shows, not a fixed value: tapping fibv_2
			// appends whatever tv_2 displays.
			input += ((TextView) rootView.findViewById(R.id.tv_1)).getText().toString();
			break;
		case R.id.fibv_2:
			input += ((TextView) rootView.findViewById(R.id.tv_2)).getText().toString();
			break;
		case R.id.fibv_3:
			input += ((TextView) rootView.findViewById(R.id.tv_3)).getText().toString();
			break;
		case R.id.fibv_4:
			input += ((TextView) rootView.findViewById(R.id.tv_4)).getText().toString();
			break;
		case R.id.fibv_5:
			input += ((TextView) rootView.findViewById(R.id.tv_5)).getText().toString();
			break;
		case R.id.fibv_6:
			input += ((TextView) rootView.findViewById(R.id.tv_6)).getText().toString();
			break;
		case R.id.fibv_7:
			input += ((TextView) rootView.findViewById(R.id.tv_7)).getText().toString();
			break;
		case R.id.fibv_8:
			input += ((TextView) rootView.findViewById(R.id.tv_8)).getText().toString();
			break;
		case R.id.fibv_9:
			input += ((TextView) rootView.findViewById(R.id.tv_9)).getText().toString();
			break;
		case R.id.fibv_0:
			input += ((TextView) rootView.findViewById(R.id.tv_0)).getText().toString();
			break;
		// Delete on empty input leaves it empty, but the indicator update and the check still run
		// below.
		case R.id.fibv_del:
			if (input.length() > 0) {
				input = input.substring(0, input.length() - 1);
			}
			break;

		default:
			break;
		}
		indicator.passwordChanged(input);
		// Cancelling first means a fast run of taps is checked only once, 200ms after the last
		// tap. Four taps 100ms apart give a single check, 200ms after the fourth.
		handler.removeCallbacks(checkTask);
		handler.postDelayed(checkTask, 200);
	}

	@Override
	public void setNotification(Notification notification) {
		this.notification = notification;
	}

	@Override
	public void onActivated() {
		this.active = true;
	}

	@Override
	public void onDeactivated() {
		this.active = false;
		// Dropping the notification keeps a later unlock from opening a stale one.
		this.notification = null;
	}
}
