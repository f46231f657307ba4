/*
 * Waits for the splash reveal animation to end, then turns off outline clipping on the reveal
 * frame, starts MainStageActivity and finishes the splash activity. The start, cancel and repeat
 * callbacks do nothing.
 */
package com.dorvarix.galnolio.ui;

import android.animation.Animator;
import android.content.Intent;

import com.dorvarix.galnolio.ui.view.ClipRevealFrame;

final class RevealAnimatorListener implements Animator.AnimatorListener {
    private final ClipRevealFrame clipFrame;
    final SplashActivity splashActivity;

    RevealAnimatorListener(SplashActivity splashActivity, ClipRevealFrame revealFrame) {
        this.splashActivity = splashActivity;
        this.clipFrame = revealFrame;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.clipFrame.setClipOutLines(false);
        Intent intent = new Intent(this.splashActivity, MainStageActivity.class);
        this.splashActivity.startActivity(intent);
        // Finishing after startActivity takes the splash screen off the back stack, so pressing
        // Back on the main stage does not return to it.
        this.splashActivity.finish();
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
