package com.galnolio.ui.screen;

/**
 * Notified when the lock screen is dismissed.
 */
public interface LockDismissListener {
	public void onDismiss();
}
