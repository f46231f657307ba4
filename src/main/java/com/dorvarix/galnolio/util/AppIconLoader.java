package com.dorvarix.galnolio.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Loads the launcher icons of applications into image views, cached in DrawableCache by package
 * name.
 * 
 */
public final class AppIconLoader {
  private static final String TAG = AppIconLoader.class.getSimpleName();

  /**
   * The instance of AppIconLoader.
   */
  private static AppIconLoader instance;

  private final PackageManager packageManager;

  private final DrawableCache drawableCache;

  private AppIconLoader(Context context) {
    packageManager = context.getPackageManager();
    drawableCache = DrawableCache.getInstance(context);
  }

  /**
   * Return the singleton of AppIconLoader.
   * 
   * @param context
   *          The context to load icons with.
   * @return the instance of AppIconLoader
   */
  public static AppIconLoader getInstance(Context context) {
    if (instance == null) {
      synchronized (AppIconLoader.class) {
        if (instance == null) {
          instance = new AppIconLoader(context.getApplicationContext());
        }
      }
    }
    return instance;
  }

  /**
   * Show the icon of the application in the image view. An application that is not installed
   * shows the system's default icon.
   * 
   * @param imageView
   *          The view to show the icon in.
   * @param packageName
   *          The package of the application.
   */
  public void loadIcon(ImageView imageView, String packageName) {
    if (packageName == null) {
      imageView.setImageDrawable(packageManager.getDefaultActivityIcon());
      return;
    }
    Drawable icon = drawableCache.getDrawable(packageName);
    if (icon == null) {
      try {
        icon = packageManager.getApplicationIcon(packageName);
        drawableCache.putDrawable(packageName, icon);
      } catch (PackageManager.NameNotFoundException e) {
        LogUtils.logError(TAG, e);
        icon = packageManager.getDefaultActivityIcon();
      }
    }
    // Each view gets its own drawable from the shared state, so bounds and state set by one row
    // don't move the icon of another.
    final Drawable.ConstantState state = icon.getConstantState();
    imageView.setImageDrawable(state != null ? state.newDrawable() : icon);
  }
}
