/*
 * Empty broadcast receiver whose class names the device-admin component; its onReceive ignores
 * every broadcast.
 */
package com.dorvarix.galnolio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AdminReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
