package com.dorvarix.galnolio.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * Utility methods of bitmap.
 * 
 */
public final class BitmapUtils {
  /**
   * Create a new bitmap with specified bitmap and alpha.
   * 
   * @param color
   *          The color of source bitmap.
   * @param mask
   *          The alt bitmap.
   * @param alpha
   *          The alpha value of source bitmap.
   * @return A new bitmap.
   */
  public static Bitmap tintBitmap(final int color, final Bitmap mask,
      float alpha) {
    final Bitmap srcBmp = Bitmap.createBitmap(mask.getWidth(),
        mask.getHeight(), Bitmap.Config.ARGB_8888);
    final Canvas canvas = new Canvas(srcBmp);
    canvas.drawColor(color);
    return maskBitmap(srcBmp, mask, alpha);
  }

  /**
   * Create a new bitmap with the specified bitmap, alt bitmap and alpha.
   * 
   * @param srcBmp
   *          The source bitmap.
   * @param alt
   *          The alt bitmap.
   * @param alpha
   *          The alpha value of source bitmap.
   * @return A new bitmap.
   */
  public static Bitmap maskBitmap(final Bitmap srcBmp, final Bitmap alt,
      float alpha) {
    final Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setColor(Color.WHITE);
    paint.setDither(false);
    final Bitmap destBmp = Bitmap.createBitmap(alt.getWidth(), alt.getHeight(),
        Bitmap.Config.ARGB_8888);
    final Canvas canvas = new Canvas(destBmp);
    final Matrix matrix = new Matrix();
    matrix.setScale(alt.getWidth() * 1f / srcBmp.getWidth(),
        alt.getHeight() * 1f / srcBmp.getHeight());
    paint.setAlpha((int) (255 * alpha));
    canvas.drawBitmap(srcBmp, matrix, paint);
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    paint.setAlpha(255);
    canvas.drawBitmap(alt, 0, 0, paint);
    return destBmp;
  }
}
