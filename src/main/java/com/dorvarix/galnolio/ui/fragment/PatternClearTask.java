package com.dorvarix.galnolio.ui.fragment;

final class PatternClearTask implements Runnable {
    final CreatePatternFragment fragment;

    PatternClearTask(CreatePatternFragment createPicturePasswordFragment) {
         this.fragment = createPicturePasswordFragment;
    }

    @Override
    public final void run() {
         this.fragment.patternView.clearPattern();
    }
}
