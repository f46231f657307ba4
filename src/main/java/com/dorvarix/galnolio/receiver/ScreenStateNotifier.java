/*
 * Process-wide singleton that holds one receiver for screen-on and screen-off broadcasts and a
 * list of listeners to notify. getInstance builds it from the first context passed, and later
 * contexts are ignored. Broadcasts only arrive after register is called, and only the first call
 * registers the receiver. addListener keeps the list free of duplicates.
 */
package com.dorvarix.galnolio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

public class ScreenStateNotifier {

    private static ScreenStateNotifier instance;
    /**
     * Guards register so the receiver is registered at most once per process.
     */
    private boolean registered;
    protected List<ScreenStateListener> listeners = new ArrayList<>();
    private Context context;
    private BroadcastReceiver screenReceiver = new ScreenStateBroadcastReceiver(this);

    private ScreenStateNotifier(Context context) {
        this.context = context;
    }

    public static ScreenStateNotifier getInstance(Context context) {
        if (instance == null) {
            // The unlocked null test skips locking once the instance exists. The re-test inside
            // the lock stops two racing threads from each building an instance.
            synchronized (ScreenStateNotifier.class) {
                if (instance == null) {
                    instance = new ScreenStateNotifier(context);
                }
            }
        }
        return instance;
    }

    public final void register() {
        if (!registered) {
            registered = true;
            IntentFilter screenStateFilter = new IntentFilter();
            screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
            screenStateFilter.addAction(Intent.ACTION_SCREEN_ON);
            context.registerReceiver(screenReceiver, screenStateFilter);
        }
    }

    public final void addListener(ScreenStateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
