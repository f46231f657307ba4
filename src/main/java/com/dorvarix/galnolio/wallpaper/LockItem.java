package com.dorvarix.galnolio.wallpaper;

import java.io.Serializable;

/**
 * A wallpaper: one row of the wallpaper table (WallpaperDao).
 * 
 */
public final class LockItem implements Serializable {
  private static final long serialVersionUID = -6377020424041427391L;

  /**
   * The row id (_id).
   */
  private int id;

  /**
   * The image: a file:///android_asset/wallpapers/ url or an absolute file path.
   */
  private String path;

  /**
   * True if preset (is_pre_set): shipped in the assets, not picked from the gallery.
   */
  private boolean preset;

  /**
   * True if current (is_current): the wallpaper the lock screen shows.
   */
  private boolean current;

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public void setPreset(boolean preset) {
    this.preset = preset;
  }

  public String getPath() {
    return path;
  }

  public void setCurrent(boolean current) {
    this.current = current;
  }

  public boolean isPreset() {
    return preset;
  }

  public boolean isCurrent() {
    return current;
  }
}
