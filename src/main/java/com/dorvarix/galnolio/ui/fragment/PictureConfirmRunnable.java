/*
 * Runs the delayed PIN check for PictureConfirmFragment using its input, prefs and indicator
 * fields. Input is cut to four characters, and only at exactly four is its MD5 hex compared with
 * the stored digital password.
 */
package com.dorvarix.galnolio.ui.fragment;

import android.app.Activity;
import android.content.Intent;

import com.dorvarix.galnolio.ui.CreatePasswordActivity;
import com.dorvarix.galnolio.util.Md5Util;

final class PictureConfirmRunnable implements Runnable {

	final PictureConfirmFragment fragment;

	PictureConfirmRunnable(PictureConfirmFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		if (fragment.input.length() > 4) {
			fragment.input = fragment.input.substring(0, 4);
		}
		if (fragment.input.length() == 4) {
			String password = fragment.prefs.getDigitalPassword();
			String inputHash = Md5Util.md5Hex(fragment.input);
			// On a match the activity closes and CreatePasswordActivity starts with params_data 3.
			// Otherwise the indicator shows an error and input is cleared for a fresh try.
			if (password.equals(inputHash)) {
				if (!fragment.getActivity().isFinishing()) {
					Activity activity = fragment.getActivity();
					activity.finish();
					Intent intent = new Intent(activity,
							CreatePasswordActivity.class);
					intent.putExtra("params_data", 3);
					fragment.startActivity(intent);
				}
			} else {
				fragment.indicator.passwordWrong();
				fragment.input = "";
			}
		}
	}

}
