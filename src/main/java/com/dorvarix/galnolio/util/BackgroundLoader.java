package com.dorvarix.galnolio.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.dorvarix.galnolio.wallpaper.LockItem;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import com.dorvarix.galnolio.R;

/**
 * Loads wallpapers into image views.
 * 
 * The path of a wallpaper is LockItem.getPath(): either file:///android_asset/wallpapers/name
 * for a preset or the absolute path of a file picked from the gallery.
 */
public final class BackgroundLoader {
  private static final String TAG = BackgroundLoader.class.getSimpleName();

  /**
   * The url prefix of a file in the assets.
   */
  private static final String ASSET_PREFIX = "file:///android_asset/";

  /**
   * The key prefix of thumbnails in DrawableCache.
   */
  private static final String THUMBNAIL_KEY = "wallpaper_thumbnail:";

  /**
   * Show the wallpaper as the background of a screen, decoded for the size of the screen. A null
   * wallpaper or one that can't be read leaves the view as it is.
   * 
   * @param context
   *          The context to read the wallpaper with.
   * @param imageView
   *          The full screen view to show the wallpaper in.
   * @param wallpaper
   *          The wallpaper, may be null.
   */
  public static void load(Context context, ImageView imageView, LockItem wallpaper) {
    if (wallpaper == null || wallpaper.getPath() == null) {
      return;
    }
    final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    final Bitmap bitmap = decode(context, wallpaper.getPath(), metrics.widthPixels,
        metrics.heightPixels);
    if (bitmap != null) {
      imageView.setImageBitmap(bitmap);
    }
  }

  /**
   * Show the wallpaper as a thumbnail in the wallpaper grid. Thumbnails are cached by path.
   * 
   * @param context
   *          The context to read the wallpaper with.
   * @param imageView
   *          The grid cell view to show the thumbnail in.
   * @param wallpaper
   *          The wallpaper, may be null.
   */
  public static void loadWallpaper(Context context, ImageView imageView, LockItem wallpaper) {
    if (wallpaper == null || wallpaper.getPath() == null) {
      imageView.setImageDrawable(null);
      return;
    }
    final DrawableCache drawableCache = DrawableCache.getInstance(context);
    final String key = THUMBNAIL_KEY + wallpaper.getPath();
    Drawable thumbnail = drawableCache.getDrawable(key);
    if (thumbnail == null) {
      final Bitmap bitmap = decode(context, wallpaper.getPath(), context.getResources()
          .getDimensionPixelSize(R.dimen.wallpaper_width), context.getResources()
          .getDimensionPixelSize(R.dimen.wallpaper_height));
      if (bitmap == null) {
        // a recycled cell must not keep the thumbnail of another wallpaper
        imageView.setImageDrawable(null);
        return;
      }
      thumbnail = new BitmapDrawable(context.getResources(), bitmap);
      drawableCache.putDrawable(key, thumbnail);
    }
    imageView.setImageDrawable(thumbnail);
  }

  /**
   * Decode the wallpaper at the path, subsampled to no less than the requested size.
   * 
   * @return The bitmap or null if it can't be read.
   */
  private static Bitmap decode(Context context, String path, int reqWidth, int reqHeight) {
    final BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    decodeStream(context, path, options);
    if (options.outWidth <= 0 || options.outHeight <= 0) {
      return null;
    }
    options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, reqWidth,
        reqHeight);
    options.inJustDecodeBounds = false;
    return decodeStream(context, path, options);
  }

  private static Bitmap decodeStream(Context context, String path, BitmapFactory.Options options) {
    InputStream in = null;
    try {
      if (path.startsWith(ASSET_PREFIX)) {
        in = context.getAssets().open(path.substring(ASSET_PREFIX.length()));
      } else {
        in = new FileInputStream(path);
      }
      return BitmapFactory.decodeStream(in, null, options);
    } catch (IOException e) {
      LogUtils.logError(TAG, e);
      return null;
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (IOException e) {
          LogUtils.logError(TAG, e);
        }
      }
    }
  }

  /**
   * Return the largest power of two that keeps both sides at or above the requested size.
   */
  private static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
    int inSampleSize = 1;
    if (reqWidth <= 0 || reqHeight <= 0) {
      return inSampleSize;
    }
    while ((width / (inSampleSize * 2)) >= reqWidth && (height / (inSampleSize * 2)) >= reqHeight) {
      inSampleSize *= 2;
    }
    return inSampleSize;
  }
}
