package com.dorvarix.galnolio.ui.fragment;

import com.dorvarix.galnolio.R;

final class PatternResetTask implements Runnable {
    final PatternConfirmFragment2 fragment;

    PatternResetTask(PatternConfirmFragment2 patternConfirmFragment2) {
         this.fragment = patternConfirmFragment2;
    }

    @Override
    public final void run() {
         this.fragment.patternView.clearPattern();
         this.fragment.statusText.setText(R.string.draw_pattern_password);
    }
}
