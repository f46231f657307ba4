package com.dorvarix.galnolio.util;

import com.dorvarix.galnolio.wallpaper.AppLockState;

import java.util.List;

/**
 * Receives the applications loaded by AppListLoadTask.
 * 
 */
public interface AppListLoadListener {
  /**
   * Called on the main thread when the applications are loaded.
   * 
   * @param apps
   *          The launchable applications.
   */
  void onAppsLoaded(List<AppLockState> apps);
}
