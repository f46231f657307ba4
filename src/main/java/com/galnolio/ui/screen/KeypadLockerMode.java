package com.galnolio.ui.screen;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.view.View.OnClickListener;

import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.ui.view.EnterDigitalIndicator;

/**
 * Base of the lock modes that take a 4 digit password on a keypad. The subclass inflates its
 * keypad, sets {@link #indicator} in initView and maps its keys to {@link #enterDigit(String)} and
 * {@link #deleteDigit()}; the input is checked 200ms after each key by KeypadCheckTask.
 */
abstract class KeypadLockerMode extends LockModeBase implements OnClickListener {

	AppSettings passwordStore;
	private Handler handler;
	private Runnable checkTask;
	String input;
	EnterDigitalIndicator indicator;
	boolean active;
	Notification notification;

	KeypadLockerMode(Context context) {
		super(context);

		handler = new Handler();
		checkTask = new KeypadCheckTask(this);
		passwordStore = AppSettings.getInstance(context);
	}

	/**
	 * Append the digit of a key to the input.
	 */
	final void enterDigit(String digit) {
		if (input == null) {
			input = "";
		}
		input += digit;
		inputChanged();
	}

	/**
	 * Remove the last digit of the input.
	 */
	final void deleteDigit() {
		if (input == null) {
			input = "";
		}
		if (input.length() > 0) {
			input = input.substring(0, input.length() - 1);
		}
		inputChanged();
	}

	private void inputChanged() {
		indicator.passwordChanged(input);
		handler.postDelayed(checkTask, 200);
	}

	@Override
	public void reset() {
		handler.removeCallbacks(checkTask);
		input = "";
		indicator.passwordChanged(input);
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
		this.notification = null;
	}
}
