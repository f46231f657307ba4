package com.dorvarix.galnolio.service;

import android.accessibilityservice.AccessibilityService;
import android.app.Notification;
import android.os.Parcelable;
import android.view.accessibility.AccessibilityEvent;

import com.dorvarix.galnolio.data.NotificationAppDao;
import com.dorvarix.galnolio.util.EventRegistry;
import com.dorvarix.galnolio.wallpaper.NotificationKey;

/**
 * Accessibility service that collects the notifications of the apps chosen in the notification
 * widget settings (NotificationAppDao) into EventRegistry, for the lock screens to list.
 * AccessibilityUtils finds it as this package's FEEDBACK_GENERIC service; the user turns it on
 * and off in the system's accessibility settings.
 */
public class NotificationAccessibilityService extends AccessibilityService {

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (event.getEventType() != AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED) {
            return;
        }
        // Toasts raise the same event with no Notification attached.
        Parcelable data = event.getParcelableData();
        if (!(data instanceof Notification)) {
            return;
        }
        Notification notification = (Notification) data;
        CharSequence packageName = event.getPackageName();
        // The lock screens open and identify a notification by its contentIntent.
        if (packageName == null || notification.contentIntent == null) {
            return;
        }
        if (NotificationAppDao.getInstance(this).hasApp(packageName.toString())) {
            EventRegistry.getInstance(this).add(new NotificationKey(notification));
        }
    }

    @Override
    public void onInterrupt() {
        // This service gives no spoken or haptic feedback, so there is nothing to stop.
    }
}
