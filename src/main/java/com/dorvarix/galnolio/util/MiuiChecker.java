package com.dorvarix.galnolio.util;

import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Tells whether the device runs MIUI, whose security center keeps apps from starting on boot and
 * from showing windows over other apps until the user allows it.
 * 
 */
public final class MiuiChecker {
  private static final String TAG = MiuiChecker.class.getSimpleName();

  /**
   * The system property that MIUI sets to its version name, e.g. "V8".
   */
  private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";

  /**
   * The checked result; null until the first check.
   */
  private static Boolean miui;

  /**
   * Is the device running MIUI.
   * 
   * @return True if MIUI, false otherwise.
   */
  public static boolean isMiui() {
    if (miui == null) {
      miui = !TextUtils.isEmpty(getSystemProperty(KEY_MIUI_VERSION_NAME));
    }
    return miui;
  }

  /**
   * Read a system property through android.os.SystemProperties, which the SDK hides.
   * 
   * @return The value or null if it can't be read.
   */
  private static String getSystemProperty(String key) {
    try {
      final Class<?> systemProperties = Class.forName("android.os.SystemProperties");
      final Method get = systemProperties.getMethod("get", String.class);
      return (String) get.invoke(null, key);
    } catch (Exception e) {
      LogUtils.logError(TAG, e);
      return null;
    }
  }
}
