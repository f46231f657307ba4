/*
 * Clears the drawn pattern of a PatternCreateFragment once it runs from the lock view's message
 * queue.
 */
package com.dorvarix.galnolio.ui.fragment;

/**
 * Reads fragment.lockView when it runs, not when it is built, so the view must be inflated by
 * then.
 */
final class PatternClearRunnable implements Runnable {
    final PatternCreateFragment fragment;

    PatternClearRunnable(PatternCreateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.lockView.clearPattern();
    }
}
