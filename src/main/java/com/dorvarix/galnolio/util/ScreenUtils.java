package com.dorvarix.galnolio.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;

/**
 * Utility methods of the screen.
 * 
 */
public final class ScreenUtils {
  /**
   * Does the device show a navigation bar on the screen (soft keys).
   * 
   * @param resources
   *          The resources to read the system config with.
   * @return True if there is a navigation bar, false otherwise.
   */
  public static boolean hasNavigationBar(Resources resources) {
    final int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
    return id > 0 && resources.getBoolean(id);
  }

  /**
   * Apply the screen settings of the app to the activity: the settings screens preview the lock
   * screen over the wallpaper, and the lock overlay and the screen size stored at start are
   * portrait, so the activity is kept in portrait too.
   * 
   * @param activity
   *          The activity to set up.
   */
  public static void applyScreenSettings(Activity activity) {
    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  }
}
