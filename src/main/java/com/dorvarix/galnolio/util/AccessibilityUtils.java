/*
 * Checks whether any accessibility service from this app's own package is among the services the
 * system reports as enabled.
 */
package com.dorvarix.galnolio.util;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;

import java.util.List;

/**
 * Utility methods for accessibility.
 * 
 */
public final class AccessibilityUtils {
  /**
   * Is the accessibility service of this application enabled.
   * 
   * @return True the accessibility service is enabled, false otherwise.
   */
  public static boolean isAccessibilityServiceEnabled(Context context) {
    final AccessibilityManager accessibilityManager =
        (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    // Only enabled services whose feedback type includes FEEDBACK_GENERIC are listed, so a service
    // of this package with another feedback type is not found.
    final List<AccessibilityServiceInfo> list =
        accessibilityManager
            .getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_GENERIC);
    boolean accessibilityServiceEnabled = false;
    for (AccessibilityServiceInfo accessibilityService : list) {
      final ResolveInfo resolveInfo = accessibilityService.getResolveInfo();
      // Matching is by package name only, so any enabled service of this package counts.
      if (TextUtils.equals(context.getPackageName(),
          resolveInfo.serviceInfo.packageName)) {
        accessibilityServiceEnabled = true;
        break;
      }
    }
    // Stays false when the list is empty.
    return accessibilityServiceEnabled;
  }
}
