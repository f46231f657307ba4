/*
 * Run by the owner's handler after each key press, this task trims the shared input to four
 * characters. At exactly four it hashes them and compares the hash with the stored one. A match
 * unlocks and resets the owner; a miss flags the indicator and empties the input.
 */
package com.galnolio.ui.screen;

import android.text.TextUtils;

import com.dorvarix.galnolio.util.Md5Util;

/**
 * Checks the 4 digits entered on a keypad lock mode against the stored digital password.
 */
final class KeypadCheckTask implements Runnable {
	final KeypadLockerMode owner;

	KeypadCheckTask(KeypadLockerMode owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.input == null) {
			return;
		}

		if (owner.input.length() > 4) {
			owner.input = owner.input.substring(0, 4);
		}

		if (owner.input.length() == 4) {
			String md5 = Md5Util.md5Hex(owner.input);
			String savedPassword = owner.passwordStore.getDigitalPassword();

			if (TextUtils.equals(md5, savedPassword)) {
				UnlockAction.perform(owner.getContext(), owner.active, owner.notification);
				owner.reset();
			} else {
				owner.indicator.passwordWrong();
				owner.input = "";
			}
		}
	}

}
