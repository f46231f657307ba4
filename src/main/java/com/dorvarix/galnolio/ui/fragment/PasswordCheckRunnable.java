/*
 * Check that CreateDigitalPasswordFragment posts 200 ms after each key press. It drives the
 * enter-twice flow by reading and writing that fragment's fields.
 */
package com.dorvarix.galnolio.ui.fragment;

import android.text.TextUtils;

import com.dorvarix.galnolio.R;

final class PasswordCheckRunnable implements Runnable
{
	final CreateDigitalPasswordFragment fragment;

	PasswordCheckRunnable(CreateDigitalPasswordFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void run()
	{
		// Extra digits beyond four are dropped before the entry is judged.
		if (this.fragment.input.length() > 4)
		{
			this.fragment.input = this.fragment.input.substring(0, 4);
		}

		if (fragment.input.length() == 4)
		{
			// A full first entry is kept and the pad is cleared for the repeat. A matching repeat
			// enables Done, while a mismatch clears only the repeat, so firstPassword survives
			// until Reset.
			if (TextUtils.isEmpty(this.fragment.firstPassword))
			{
				this.fragment.firstPassword = this.fragment.input;
				this.fragment.input = "";
				this.fragment.indicator.passwordChanged(this.fragment.input);
				this.fragment.hintText.setText(R.string.try_again);
			} else if (TextUtils.equals(this.fragment.input, this.fragment.firstPassword))
			{
				this.fragment.doneButton.setEnabled(true);
			} else
			{
				this.fragment.indicator.passwordWrong();
				this.fragment.input = "";
				this.fragment.hintText.setText(R.string.password_not_equal);
			}

		}
	}
}
