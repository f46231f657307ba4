/*
 * Callbacks for the three telephony call states, driven by CallStateListener.
 */
package com.dorvarix.galnolio.service;

public interface CallEventListener {
    void onCallIdle();

    void onCallRinging();

    void onCallOffhook();
}
