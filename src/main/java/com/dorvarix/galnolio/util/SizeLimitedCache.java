/*
 * An LRU cache of drawables that measures its capacity in bitmap bytes; its owner supplies the
 * limit.
 */
package com.dorvarix.galnolio.util;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LruCache;

final class SizeLimitedCache extends LruCache<String, Drawable> {
  final DrawableCache owner;

  SizeLimitedCache(DrawableCache owner, int maxSize) {
    super(maxSize);
    this.owner = owner;
  }

  @Override
  protected int sizeOf(String key, Drawable value) {
    int size = 0;
    // Drawables that are not bitmaps weigh zero and add nothing toward the limit.
    if (value instanceof BitmapDrawable) {
      // Row bytes times height gives the bitmap's pixel buffer size.
      size = ((BitmapDrawable) value).getBitmap().getRowBytes()
          * ((BitmapDrawable) value).getBitmap().getHeight();
    }
    return size;
  }
}
