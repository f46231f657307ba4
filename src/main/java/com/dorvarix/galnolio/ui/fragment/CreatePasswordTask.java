/*
 * Runnable posted after each keypress on the create-password screen. Once four digits are present,
 * it either records them as the first entry or compares them with that entry.
 */
package com.dorvarix.galnolio.ui.fragment;

import android.text.TextUtils;

import com.dorvarix.galnolio.R;

final class CreatePasswordTask implements Runnable {
	final RingCreatePasswordFragment fragment;

	CreatePasswordTask(RingCreatePasswordFragment ringcreatepasswordfragment) {
		fragment = ringcreatepasswordfragment;
	}

	public final void run() {
		// Digits typed past four are dropped, so "12345" becomes "1234" before the check.
		if (fragment.password.length() > 4) {
			fragment.password = fragment.password.substring(0, 4);
		}
		if (fragment.password.length() == 4)
			if (TextUtils.isEmpty(fragment.firstPassword)) {
				// The first complete entry is kept and the field is cleared so the user types it
				// again. A later mismatch clears only password, so the first entry stays the
				// target.
				fragment.firstPassword = fragment.password;
				fragment.password = "";
				fragment.indicator.passwordChanged(fragment.password);
				fragment.hintText.setText(R.string.try_again);
			} else if (TextUtils.equals(fragment.password, fragment.firstPassword))
				fragment.doneButton.setEnabled(true);
			else {
				fragment.indicator.passwordWrong();
				fragment.password = "";
				fragment.hintText.setText(R.string.password_not_equal);
			}
	}
}
