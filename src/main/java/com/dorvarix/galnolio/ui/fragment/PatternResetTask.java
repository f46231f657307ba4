/*
 * Runnable that returns the confirm fragment to its starting state by clearing the drawn pattern
 * and setting the status text back to the draw-pattern prompt.
 */
package com.dorvarix.galnolio.ui.fragment;

import com.dorvarix.galnolio.R;

final class PatternResetTask implements Runnable {
    final CustomPatternConfirmFragment fragment;

    PatternResetTask(CustomPatternConfirmFragment customPatternConfirmFragment) {
         this.fragment = customPatternConfirmFragment;
    }

    @Override
    public final void run() {
         this.fragment.patternView.clearPattern();
         this.fragment.statusText.setText(R.string.draw_pattern_password);
    }
}
