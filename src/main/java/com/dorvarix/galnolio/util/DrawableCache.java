package com.dorvarix.galnolio.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LruCache;

/**
 * A cache that holds strong references to the drawable.
 * 
 */
public class DrawableCache {
  private static final String TAG = DrawableCache.class.getSimpleName();

  /**
   * The drawable cache.
   */
  private LruCache<String, Drawable> drawableCache;

  /**
   * The instance of DrawableCache.
   */
  private static volatile DrawableCache instance;

  /**
   * C'tor
   * 
   * @param context
   *          The context to load resources with.
   */
  private DrawableCache(Context context) {
    final ActivityManager activityManager = (ActivityManager) context
        .getSystemService(Context.ACTIVITY_SERVICE);
    final int memClass = activityManager.getMemoryClass();

    // take 1/8 of the memory class of this application
    drawableCache = new SizeLimitedCache(this, (1024 * 1024 * memClass) / 8);
  }

  /**
   * Return the singleton of DrawableCache.
   * 
   * @param context
   *          The context to load resources with.
   * 
   * @return the instance of DrawableCache
   */
  public static DrawableCache getInstance(Context context) {
    if (instance == null) {
      synchronized (DrawableCache.class) {
        if (instance == null) {
          instance = new DrawableCache(context);
        }
      }
    }
    return instance;
  }

  /**
   * Return the drawable referenced by the key from the cache.
   * 
   * @param key
   *          The key of the drawable.
   * @return The drawable referenced by the key or null.
   */
  public Drawable getDrawable(String key) {
    return drawableCache.get(key);
  }

  /**
   * Put the new drawable into the cache unless the key is already cached.
   * 
   * @param key
   *          The key of the drawable.
   * @param drawable
   *          The image represented.
   */
  public void putDrawable(String key, Drawable drawable) {
    if (getDrawable(key) == null) {
      drawableCache.put(key, drawable);
    }
  }

}
