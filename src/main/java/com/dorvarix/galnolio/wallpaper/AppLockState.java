package com.dorvarix.galnolio.wallpaper;

/**
 * An application of the notification app list: whether the lock screen shows its notifications,
 * and its visibility.
 * 
 */
public final class AppLockState {
  private String packageName;

  private String label;

  private boolean notificationEnabled;

  private boolean visible;

  public String getPackageName() {
    return packageName;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  public void setNotificationEnabled(boolean notificationEnabled) {
    this.notificationEnabled = notificationEnabled;
  }

  public String getLabel() {
    return label;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  public boolean isNotificationEnabled() {
    return notificationEnabled;
  }
}
