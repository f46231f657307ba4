package com.dorvarix.galnolio.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Outgoing-call receiver registered at run time by CallStateListener: dialing out counts as an
 * off-hook call for the callback.
 */
final class OutgoingCallReceiver extends BroadcastReceiver {
    final CallStateListener owner;

    OutgoingCallReceiver(CallStateListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
            if (owner.callback != null) {
                owner.callback.onCallOffhook();
            }
        }
    }
}
