package com.dorvarix.galnolio.util;

import com.dorvarix.galnolio.wallpaper.NotificationKey;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The notifications shown on the lock screen and the listeners of them.
 * 
 * The accessibility service adds notifications, the lock screens list and dismiss them. All calls
 * are made on the main thread.
 */
public final class EventRegistry {
  /**
   * The instance of EventRegistry.
   */
  private static EventRegistry instance;

  /**
   * The live list of notifications, newest first; the adapters of the lock screens show this list.
   */
  private final List<NotificationKey> notifications = new ArrayList<NotificationKey>();

  /**
   * The listeners, held weakly: LockOverlayManager.restart() drops old lock screens without
   * unregistering them.
   */
  private final List<WeakReference<LockEventListener>> listeners = new ArrayList<WeakReference<LockEventListener>>();

  private EventRegistry() {
  }

  /**
   * Return the singleton of EventRegistry.
   * 
   * @param context
   *          The context of the caller.
   * @return the instance of EventRegistry
   */
  public static EventRegistry getInstance(Context context) {
    if (instance == null) {
      synchronized (EventRegistry.class) {
        if (instance == null) {
          instance = new EventRegistry();
        }
      }
    }
    return instance;
  }

  /**
   * Register a listener; a listener already registered is not added twice.
   * 
   * @param listener
   *          The listener to register.
   */
  public void register(LockEventListener listener) {
    for (WeakReference<LockEventListener> reference : listeners) {
      if (reference.get() == listener) {
        return;
      }
    }
    listeners.add(new WeakReference<LockEventListener>(listener));
  }

  /**
   * Return the live list of notifications.
   * 
   * @return The notifications, newest first.
   */
  public List<NotificationKey> getNotifications() {
    return notifications;
  }

  /**
   * Add a notification. A notification of an application already in the list (NotificationKey
   * compares the target package) replaces the old one in its place; any other goes to the top.
   * 
   * @param key
   *          The notification to add.
   */
  public void add(NotificationKey key) {
    final int index = notifications.indexOf(key);
    if (index >= 0) {
      notifications.set(index, key);
      notifyStateChanged();
    } else {
      notifications.add(0, key);
      notifyDataChanged();
    }
  }

  /**
   * Remove the notification.
   * 
   * @param key
   *          The notification to remove.
   */
  public void remove(NotificationKey key) {
    if (notifications.remove(key)) {
      notifyDataChanged();
    }
  }

  /**
   * Remove all notifications.
   */
  public void clear() {
    if (!notifications.isEmpty()) {
      notifications.clear();
      notifyDataChanged();
    }
  }

  private void notifyDataChanged() {
    for (LockEventListener listener : liveListeners()) {
      listener.onDataChanged();
    }
  }

  private void notifyStateChanged() {
    for (LockEventListener listener : liveListeners()) {
      listener.onStateChanged();
    }
  }

  /**
   * Return the listeners still alive and forget the collected ones.
   */
  private List<LockEventListener> liveListeners() {
    final List<LockEventListener> result = new ArrayList<LockEventListener>();
    final Iterator<WeakReference<LockEventListener>> iterator = listeners.iterator();
    while (iterator.hasNext()) {
      final LockEventListener listener = iterator.next().get();
      if (listener == null) {
        iterator.remove();
      } else {
        result.add(listener);
      }
    }
    return result;
  }
}
