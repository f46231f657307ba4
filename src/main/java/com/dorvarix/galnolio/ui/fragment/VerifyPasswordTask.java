/*
 * Runnable that checks the confirm fragment's entry against the stored MD5 digest once four digits
 * are typed. A match closes the current activity and opens CreatePasswordActivity with params_data
 * 7; a mismatch flags the indicator and clears the entry.
 */
package com.dorvarix.galnolio.ui.fragment;

import android.content.Intent;

import com.dorvarix.galnolio.ui.CreatePasswordActivity;
import com.dorvarix.galnolio.util.Md5Util;

final class VerifyPasswordTask implements Runnable {
  final RingConfirmPasswordFragment fragment;

  VerifyPasswordTask(RingConfirmPasswordFragment ringconfirmpasswordfragment) {
    fragment = ringconfirmpasswordfragment;
  }

  public final void run() {
    // Extra digits typed before the task ran are dropped, so "12345" is checked as "1234".
    if (fragment.password.length() > 4) {
      fragment.password = fragment.password.substring(0, 4);
    }
    if (fragment.password.length() == 4) {
      if (fragment.settings.getDigitalPassword().equals(Md5Util.md5Hex(fragment.password))) {
        // Several runs may be pending at once; this guard stops a second matching run from
        // finishing and relaunching again.
        if (!fragment.getActivity().isFinishing()) {
          fragment.getActivity().finish();
          Intent intent = new Intent(fragment.getActivity(), CreatePasswordActivity.class);
          intent.putExtra("params_data", 7);
          fragment.startActivity(intent);
        }
      } else {
        fragment.indicator.passwordWrong();
        fragment.password = "";
      }
    }
  }
}
