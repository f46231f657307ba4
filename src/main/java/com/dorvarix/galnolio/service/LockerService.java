/*
 * Sticky background service that shows the lock overlay and starts DismissActivity when the screen
 * notifier reports a change, unless a call is in progress. onCreate wires up screen notifications,
 * call-state notifications on telephony devices and the bootstrap. If the screen is already off,
 * it then runs the screen-change path at once. The call callbacks keep the inCall flag that gates
 * the overlay: ringing and off-hook set it, ringing also hides the overlay, and idle clears it and
 * re-checks the screen.
 */
package com.dorvarix.galnolio.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.receiver.ScreenStateListener;
import com.dorvarix.galnolio.receiver.ScreenStateNotifier;
import com.dorvarix.galnolio.ui.DismissActivity;
import com.galnolio.ui.screen.LockOverlayManager;
import com.dorvarix.galnolio.util.LockerBootstrap;

public class LockerService extends Service implements ScreenStateListener, CallEventListener {

    private AppSettings lockerSettings;
    /**
     * True from ringing or off-hook until the next idle callback; starts false when the service is
     * created.
     */
    private boolean inCall;
    private LockOverlayManager overlay;
    private ScreenStateNotifier screenNotifier;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        overlay = LockOverlayManager.getInstance(this);
        // Screen On/Off observer
        screenNotifier = ScreenStateNotifier.getInstance(this);
        screenNotifier.addListener(this);
        screenNotifier.register();
        // Read by onCallIdle, which listen() below calls at once with the current call state.
        lockerSettings = AppSettings.getInstance(this);
        // phone call
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            telephonyManager.listen(new CallStateListener(this, this), PhoneStateListener.LISTEN_CALL_STATE);
        }
        LockerBootstrap.getInstance(this).start();
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // Covers a service created while the screen is already off, since the broadcast for that
        // change came before register and the notifier never delivers it.
        if (!powerManager.isScreenOn()) {
            onScreenChanged();
        }
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // START_STICKY asks the system to recreate the service if it is killed; the start intent
        // itself is not used.
        return START_STICKY;
    }

    @Override
    public final void onScreenChanged() {
        // inCall is true during ringing or off-hook calls, which keeps the overlay from
        // appearing over a call.
        if (lockerSettings.isServiceEnabled() && !inCall) {
            overlay.show();
            Intent intent = new Intent(this, DismissActivity.class);
            // Required because startActivity is called from a Service context, which has no task
            // of its own to launch into.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public final void onCallIdle() {
        inCall = false;
        // After a call ends with the screen off, this shows the lock that was held back while
        // inCall was true.
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        if (!powerManager.isScreenOn()) {
            onScreenChanged();
        }
    }

    @Override
    public final void onCallRinging() {
        inCall = true;
        overlay.hide();
    }

    @Override
    public final void onCallOffhook() {
        inCall = true;
    }
}
