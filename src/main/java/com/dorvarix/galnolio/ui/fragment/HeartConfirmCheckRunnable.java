/*
 * Delayed check that HeartConfirmPasswordFragment posts after each key press. It works directly on
 * that fragment's input, settings and indicator fields.
 */
package com.dorvarix.galnolio.ui.fragment;

import android.content.Intent;

import com.dorvarix.galnolio.ui.CreatePasswordActivity;
import com.dorvarix.galnolio.util.Md5Util;

final class HeartConfirmCheckRunnable implements Runnable
{
	final HeartConfirmPasswordFragment fragment;

	HeartConfirmCheckRunnable(HeartConfirmPasswordFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void run()
	{
		// Extra digits are dropped, so 12345 becomes 1234.
		if (fragment.input.length() > 4)
		{
			fragment.input = fragment.input.substring(0, 4);
		}
		// Only a full four-digit entry is judged, by comparing its MD5 hex with the stored digital
		// password. A match finishes the activity and opens CreatePasswordActivity with 2 under
		// params_data, and a mismatch flags the indicator and clears the entry.
		if (fragment.input.length() == 4)
		{
			if (fragment.settings.getDigitalPassword().equals(Md5Util.md5Hex(fragment.input)))
			{
				if (!this.fragment.getActivity().isFinishing())
				{
					this.fragment.getActivity().finish();
					Intent intent = new Intent(this.fragment.getActivity(), CreatePasswordActivity.class);
					intent.putExtra("params_data", 2);
					this.fragment.startActivity(intent);
				}
			} else
			{
				this.fragment.indicator.passwordWrong();
				this.fragment.input = "";
			}
		}
	}
}
