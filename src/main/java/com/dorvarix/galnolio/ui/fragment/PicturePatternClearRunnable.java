/*
 * Empties a PicturePatternCreateFragment's picture pattern view when run from that view's queue,
 * readying it for the next drawing.
 */
package com.dorvarix.galnolio.ui.fragment;

final class PicturePatternClearRunnable implements Runnable {
    final PicturePatternCreateFragment fragment;

    PicturePatternClearRunnable(PicturePatternCreateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.lockView.clearPattern();
    }
}
