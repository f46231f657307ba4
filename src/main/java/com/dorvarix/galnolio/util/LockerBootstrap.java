package com.dorvarix.galnolio.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.ui.SplashActivity;

import com.dorvarix.galnolio.R;

/**
 * Starts what the locker service keeps up while it runs: when the settings ask for the
 * notification icon, an ongoing notification that keeps the service in the foreground (so the
 * system does not kill it) and opens the app when tapped.
 * 
 */
public final class LockerBootstrap {
  /**
   * The id of the ongoing notification.
   */
  private static final int NOTIFICATION_ID = 1;

  /**
   * The notification channel of the ongoing notification (Android 8 and later).
   */
  private static final String CHANNEL_ID = "locker_service";

  /**
   * The instance of LockerBootstrap.
   */
  private static LockerBootstrap instance;

  /**
   * The context given first: the locker service.
   */
  private final Context context;

  private LockerBootstrap(Context context) {
    this.context = context;
  }

  /**
   * Return the singleton of LockerBootstrap.
   * 
   * @param context
   *          The locker service.
   * @return the instance of LockerBootstrap
   */
  public static LockerBootstrap getInstance(Context context) {
    if (instance == null) {
      synchronized (LockerBootstrap.class) {
        if (instance == null) {
          instance = new LockerBootstrap(context);
        }
      }
    }
    return instance;
  }

  /**
   * Show the ongoing notification if the settings ask for it.
   */
  public void start() {
    final NotificationManager notificationManager = (NotificationManager) context
        .getSystemService(Context.NOTIFICATION_SERVICE);
    if (!AppSettings.getInstance(context).isShowNotificationIcon()) {
      return;
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      final NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
          context.getString(R.string.app_name), NotificationManager.IMPORTANCE_MIN);
      notificationManager.createNotificationChannel(channel);
    }
    final Intent intent = new Intent(context, SplashActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    final PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent,
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    final Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
        .setSmallIcon(R.drawable.ic_launcher)
        .setContentTitle(context.getString(R.string.app_name))
        .setContentText(context.getString(R.string.notification_content))
        .setContentIntent(contentIntent)
        .setOngoing(true)
        .setPriority(NotificationCompat.PRIORITY_MIN)
        .build();
    ((Service) context).startForeground(NOTIFICATION_ID, notification);
  }
}
