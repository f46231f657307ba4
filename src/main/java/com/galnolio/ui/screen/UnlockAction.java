package com.galnolio.ui.screen;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import com.dorvarix.galnolio.util.AppUtils;

/**
 * The success path shared by the lock modes: open the camera if the camera icon asked for the
 * unlock, else the pending notification, then hide the lock overlay.
 */
final class UnlockAction {

	private UnlockAction() {
	}

	static void perform(Context context, boolean active, Notification notification) {
		if (active) {
			AppUtils.unlockScreen(context);
		} else { // via notification
			if (notification != null && notification.contentIntent != null) {
				try {
					notification.contentIntent.send();
				} catch (PendingIntent.CanceledException e) {
					e.printStackTrace();
				}
			}
		}

		LockOverlayManager.getInstance(context).hide();
	}
}
