/*
 * Posted 200ms after each click by PictureKeypadLockerMode, this task trims the shared input to
 * four digits. At exactly four it compares their hash with the stored digital password. On a match
 * it calls AppUtils.unlockScreen when active, otherwise it sends the saved notification's content
 * intent, then hides the overlay and resets. On a miss it flags the indicator and clears the
 * input.
 */
package com.galnolio.ui.screen;

import android.app.PendingIntent;
import android.text.TextUtils;

import com.dorvarix.galnolio.util.AppUtils;
import com.dorvarix.galnolio.util.Md5Util;

final class PictureKeypadCheckTask implements Runnable {
	final PictureKeypadLockerMode owner;

	PictureKeypadCheckTask(PictureKeypadLockerMode owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.input.length() > 4) {
			owner.input = owner.input.substring(0, 4);
		}

		if (owner.input.length() == 4) {
			String md5 = Md5Util.md5Hex(owner.input);
			String savedPassword = owner.passwordStore.getDigitalPassword();

			if (TextUtils.equals(md5, savedPassword)) {
				if (owner.active) {
					AppUtils.unlockScreen(owner.getContext());
				} else {
					if (owner.notification != null) {
						try {
							owner.notification.contentIntent.send();
						} catch (PendingIntent.CanceledException e) {
							e.printStackTrace();
						}
					}
				}

				LockOverlayManager.getInstance(owner.getContext()).hide();
				owner.reset();
			} else {
				owner.indicator.passwordWrong();
				owner.input = "";
			}
		}
	}
	
}
