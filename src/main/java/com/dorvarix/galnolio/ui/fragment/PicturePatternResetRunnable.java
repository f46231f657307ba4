/*
 * Undoes a failed attempt on a PicturePatternConfirmFragment by clearing its picture pattern view
 * and restoring the draw-pattern prompt in its tip view.
 */
package com.dorvarix.galnolio.ui.fragment;

import com.dorvarix.galnolio.R;

final class PicturePatternResetRunnable implements Runnable {
    final PicturePatternConfirmFragment fragment;

    PicturePatternResetRunnable(PicturePatternConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.lockView.clearPattern();
        fragment.tipView.setText(R.string.draw_pattern_password);
    }
}
