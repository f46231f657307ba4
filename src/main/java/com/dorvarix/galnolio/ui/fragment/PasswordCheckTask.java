/*
 * Moves the heart password setup forward by one step for the owning fragment. It changes the
 * owner's input, confirmInput, indicator, tip text and done button directly.
 */
package com.dorvarix.galnolio.ui.fragment;

import android.text.TextUtils;

import com.dorvarix.galnolio.R;

final class PasswordCheckTask implements Runnable {
	final HeartCreatePasswordFragment owner;

	PasswordCheckTask(HeartCreatePasswordFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Extra characters are dropped, so "12345" becomes "1234".
		if (owner.input.length() > 4) {
			owner.input = owner.input.substring(0, 4);
		}

		if (owner.input.length() == 4) {
			// An empty confirmInput means this is the first complete entry. That entry is stored,
			// and the user is asked to type it again.
			if (TextUtils.isEmpty(owner.confirmInput)) {
				owner.confirmInput = owner.input;
				owner.input = "";
				owner.indicator.passwordChanged(owner.input);
				owner.tipView.setText(R.string.try_again);
			} else {
				if (TextUtils.equals(owner.input, owner.confirmInput)) {
					owner.doneButton.setEnabled(true);
				} else {
					owner.indicator.passwordWrong();
					owner.input = "";
					owner.tipView.setText(R.string.password_not_equal);
				}
			}
		}
	}
}
