package com.dorvarix.galnolio.wallpaper;

/**
 * The state of lock and visibility of the Application.
 * 
 */
public final class AppLockState {
  private String packageName;

  private String label;

  private boolean locked;

  private boolean visible;

  public String getPackageName() {
    return packageName;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  public void setLocked(boolean locked) {
    this.locked = locked;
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

  public boolean isLocked() {
    return locked;
  }
}
