package com.dorvarix.galnolio.ui.adapter;

/**
 * Told when the stored wallpapers have changed, so the list can be reloaded.
 */
public interface WallpaperChangeListener {
    void onWallpaperChanged();
    void onWallpaperAdded();
}
