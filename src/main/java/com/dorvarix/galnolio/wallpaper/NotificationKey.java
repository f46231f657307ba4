/*
 * Wraps a notification so that map and set lookups treat two notifications as equal when their
 * content intents target the same package.
 */
package com.dorvarix.galnolio.wallpaper;

import android.app.Notification;
import android.text.TextUtils;

import java.util.Objects;

/**
 * A key of notification.
 * 
 */
public final class NotificationKey {
  /**
   * The notification.
   */
  private Notification notification;

  public NotificationKey(Notification notification) {
    this.notification = notification;
  }

  /**
   * Get the value of notification.
   * 
   * @return the notification
   */
  public Notification getNotification() {
    return notification;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof NotificationKey) {
      final Notification other = ((NotificationKey) o).notification;
      // If either side has no content intent, only the same notification instance is equal.
      if (notification.contentIntent == null || other.contentIntent == null) {
        return notification == other;
      }
      return TextUtils.equals(notification.contentIntent.getTargetPackage(),
          other.contentIntent.getTargetPackage());
    }
    // Any object that is not a NotificationKey falls back to identity comparison.
    return super.equals(o);
  }

  @Override
  public int hashCode() {
    // Hashes the target package, so keys that are equal hash the same, and keys without a content
    // intent all share hash 0.
    return notification.contentIntent == null ? 0 : Objects.hashCode(notification.contentIntent.getTargetPackage());
  }
}
