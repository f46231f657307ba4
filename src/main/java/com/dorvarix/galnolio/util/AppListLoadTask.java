/*
 * Queries the package manager off the main thread for activities that answer a main launcher
 * intent. It keeps one entry per package, with the application label and a notification flag taken
 * from NotificationAppDao. The finished list is handed to the listener in onPostExecute, on the
 * main thread.
 */
package com.dorvarix.galnolio.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import com.dorvarix.galnolio.data.NotificationAppDao;
import com.dorvarix.galnolio.wallpaper.AppLockState;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Loads the launchable applications in the background, with the notification state that
 * NotificationAppDao keeps for each of them.
 */
public final class AppListLoadTask extends AsyncTask<Void, Void, List<AppLockState>> {
  private final Context context;

  private final AppListLoadListener listener;

  public AppListLoadTask(Context context, AppListLoadListener listener) {
    // Keeps the application context, so the task does not hold on to a shorter-lived context while
    // it runs.
    this.context = context.getApplicationContext();
    this.listener = listener;
  }

  @Override
  protected List<AppLockState> doInBackground(Void... params) {
    final PackageManager packageManager = context.getPackageManager();
    final NotificationAppDao notificationAppDao = NotificationAppDao.getInstance(context);
    final Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
    launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
    final List<ResolveInfo> activities = packageManager.queryIntentActivities(launcherIntent, 0);

    final List<AppLockState> apps = new ArrayList<AppLockState>();
    // An application with several launcher activities is listed once.
    final Set<String> packages = new HashSet<String>();
    for (ResolveInfo resolveInfo : activities) {
      final String packageName = resolveInfo.activityInfo.packageName;
      // Set.add returns false for a package already seen, so later launcher activities of the same
      // package are skipped.
      if (!packages.add(packageName)) {
        continue;
      }
      final AppLockState app = new AppLockState();
      app.setPackageName(packageName);
      app.setLabel(resolveInfo.activityInfo.applicationInfo.loadLabel(packageManager).toString());
      // The flag is true only for packages that NotificationAppDao reports having.
      app.setNotificationEnabled(notificationAppDao.hasApp(packageName));
      apps.add(app);
    }
    return apps;
  }

  @Override
  protected void onPostExecute(List<AppLockState> apps) {
    // With no listener the loaded list is simply dropped.
    if (listener != null) {
      listener.onAppsLoaded(apps);
    }
  }
}
