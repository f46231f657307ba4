package com.dorvarix.galnolio.wallpaper;

import android.app.Notification;
import android.text.TextUtils;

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
      return TextUtils.equals(notification.contentIntent.getTargetPackage(),
          ((NotificationKey) o).notification.contentIntent.getTargetPackage());
    }
    return super.equals(o);
  }
}
