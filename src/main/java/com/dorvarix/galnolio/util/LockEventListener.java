package com.dorvarix.galnolio.util;

/**
 * Listener of the notifications kept by EventRegistry.
 * 
 */
public interface LockEventListener {
  /**
   * Called when a notification was added to or removed from the list.
   */
  void onDataChanged();

  /**
   * Called when a notification in the list was replaced by a newer one of the same application.
   */
  void onStateChanged();
}
