package com.dorvarix.galnolio.wallpaper;

import java.io.Serializable;

/**
 * A serializable lock setting.
 * 
 */
public final class LockItem implements Serializable {
  private static final long serialVersionUID = -6377020424041427391L;

  /**
   * The mode of locking.
   */
  private int mode;

  /**
   * The password to unlock the application.
   */
  private String password;

  /**
   * True if enabled.
   */
  private boolean enabled;

  /**
   * True if hidden.
   */
  private boolean hidden;

  public int getMode() {
    return mode;
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public String getPassword() {
    return password;
  }

  public void setHidden(boolean hidden) {
    this.hidden = hidden;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public boolean isHidden() {
    return hidden;
  }
}
