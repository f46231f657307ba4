/*
 * Handles messages posted to the splash screen's Handler: when what is 1, it calls
 * SplashActivity.revealMenu with the activity's startButton, and it returns false for every
 * message.
 */
package com.dorvarix.galnolio.ui;

import android.os.Handler;
import android.os.Message;

final class SplashHandlerCallback implements Handler.Callback {
    final SplashActivity splashActivity;

    SplashHandlerCallback(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // There is no break, so case 1 falls through to default and the message is still
                // reported as unhandled, which lets the Handler's own handleMessage run as well.
                SplashActivity.revealMenu(this.splashActivity, this.splashActivity.startButton);
            default:
                return false;
        }
    }
}
