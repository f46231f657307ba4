/*
 * Telephony listener that maps each call state to one CallEventListener method: idle, off-hook or
 * ringing. The constructor also registers a receiver for outgoing-call broadcasts, but only on
 * devices that report the telephony feature. State values outside the three cases are ignored, and
 * a null callback turns every state into a no-op.
 */
package com.dorvarix.galnolio.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public final class CallStateListener extends PhoneStateListener {

    /**
     * Package-private, so other classes in this package can read or replace the callback.
     */
    CallEventListener callback;
    private BroadcastReceiver outgoingCallReceiver = new OutgoingCallReceiver(this);

    public CallStateListener(Context context, CallEventListener cb) {
        callback = cb;
        // Without the telephony feature no receiver is registered, so outgoing-call broadcasts are
        // never received through this listener.
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_NEW_OUTGOING_CALL);
            context.registerReceiver(outgoingCallReceiver, intentFilter);
        }
    }

    @Override
    public final void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE: {
                if (callback != null) {
                    callback.onCallIdle();
                }
                break;
            }
            case TelephonyManager.CALL_STATE_OFFHOOK: {
                if (callback != null) {
                    callback.onCallOffhook();
                }
                break;
            }
            case TelephonyManager.CALL_STATE_RINGING: {
                if (callback != null) {
                    callback.onCallRinging();
                }
                break;
            }
        }
    }

}
