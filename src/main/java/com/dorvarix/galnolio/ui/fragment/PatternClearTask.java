/*
 * Runnable that, when run, clears whatever pattern is currently shown on the owning create
 * fragment's pattern view.
 */
package com.dorvarix.galnolio.ui.fragment;

final class PatternClearTask implements Runnable {
    final CustomPatternCreateFragment fragment;

    PatternClearTask(CustomPatternCreateFragment customPatternCreateFragment) {
         this.fragment = customPatternCreateFragment;
    }

    @Override
    public final void run() {
         this.fragment.patternView.clearPattern();
    }
}
