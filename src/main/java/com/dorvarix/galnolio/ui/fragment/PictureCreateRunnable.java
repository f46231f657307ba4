/*
 * Delayed check for PictureCreateFragment that acts once input reaches four characters after
 * trimming. With no first entry yet, it saves the entry, clears input and asks for a repeat. A
 * matching second entry enables done. A different one shows an error and clears only input,
 * keeping the first entry.
 */
package com.dorvarix.galnolio.ui.fragment;

import android.text.TextUtils;

import com.dorvarix.galnolio.R;

final class PictureCreateRunnable implements Runnable {

	final PictureCreateFragment fragment;

	PictureCreateRunnable(PictureCreateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		if (fragment.input.length() > 4) {
			fragment.input = fragment.input.substring(0, 4);
		}
		if (fragment.input.length() == 4) {
			if (TextUtils.isEmpty(fragment.firstInput)) {
				fragment.firstInput = fragment.input;
				fragment.input = "";
				fragment.indicator.passwordChanged(fragment.input);
				fragment.tipText.setText(R.string.try_again);
			} else {
				if (TextUtils.equals(fragment.input, fragment.firstInput)) {
					fragment.doneButton.setEnabled(true);
				} else {
					fragment.indicator.passwordWrong();
					fragment.input = "";
					fragment.tipText.setText(R.string.password_not_equal);
				}
			}
		}
	}

}
