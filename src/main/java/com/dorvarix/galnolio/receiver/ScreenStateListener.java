/*
 * Single-method callback that LockerService implements and adds to ScreenStateNotifier for screen
 * changes.
 */
package com.dorvarix.galnolio.receiver;

public interface ScreenStateListener {
    void onScreenChanged();
}
