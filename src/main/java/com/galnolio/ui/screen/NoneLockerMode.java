package com.galnolio.ui.screen;

import android.app.Notification;
import android.content.Context;
import android.view.View;

import com.dorvarix.galnolio.R;

/**
 * Lock screen without password: there is nothing to enter, so the lock goes away as soon as
 * this mode is asked for (LockerView dismisses it when its page is reached).
 */
public final class NoneLockerMode extends LockModeBase {

	private View rootView;

	public NoneLockerMode(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		rootView = getInflater().inflate(R.layout.layout_locker_mode_none, null, false);
	}

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void reset() {
		// nothing entered, nothing to reset
	}

	/**
	 * The notification swiped open: no password to ask, so it is opened at once.
	 */
	@Override
	public void setNotification(Notification notification) {
		if (notification != null) {
			UnlockAction.perform(getContext(), false, notification);
		}
	}

	/**
	 * The camera asked for: no password to ask, so unlock to the camera at once.
	 */
	@Override
	public void onActivated() {
		UnlockAction.perform(getContext(), true, null);
	}

	@Override
	public void onDeactivated() {
		// nothing to forget
	}
}
