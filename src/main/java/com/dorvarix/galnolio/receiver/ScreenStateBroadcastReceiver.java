package com.dorvarix.galnolio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen on/off receiver registered at run time by ScreenStateNotifier; every screen change is
 * handed to each listener of the notifier.
 */
final class ScreenStateBroadcastReceiver extends BroadcastReceiver {
    final ScreenStateNotifier notifier;

    ScreenStateBroadcastReceiver(ScreenStateNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_SCREEN_OFF.equals(action)) {
            // A copy, so a listener added while dispatching does not break the loop.
            List<ScreenStateListener> listeners = new ArrayList<>(notifier.listeners);
            for (ScreenStateListener listener : listeners) {
                listener.onScreenChanged();
            }
        }
    }
}
