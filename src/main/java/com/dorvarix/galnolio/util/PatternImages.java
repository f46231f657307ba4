package com.dorvarix.galnolio.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import java.io.File;

import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.R;

/**
 * The cell pattern image tool.
 * 
 */
public final class PatternImages {
  /**
   * Create a state drawable with the preset colors.
   * 
   * @param context
   *          The context to load resources with.
   * @return The created state drawable.
   */
  public static StateListDrawable createDPictureBackspaceDrawable(Context context) {
    final AppSettings appSettings = AppSettings.getInstance(context);
    return createStateDrawable(context, appSettings.getDpictureColor());
  }

  /**
   * Create a state drawable with the preset colors.
   * 
   * @param context
   *          The context to load resources with.
   * @return The created state drawable.
   */
  public static StateListDrawable createLPictureBackspaceDrawable(Context context) {
    final AppSettings appSettings = AppSettings.getInstance(context);
    return createStateDrawable(context, appSettings.getLpictureColor());
  }

  /**
   * Create a backspace state drawable with the preset colors.
   * 
   * @param context
   *          The context to load resources with.
   * @return The created state drawable.
   */
  public static StateListDrawable createBackspaceDrawable(Context context) {
    final AppSettings appSettings = AppSettings.getInstance(context);
    final int color = appSettings.getDigitalColor();
    Bitmap srcBitmap = BitmapFactory.decodeResource(context.getResources(),
        R.drawable.btn_backspace_normal);
    final Drawable normalDrawable = new BitmapDrawable(BitmapUtils.tintBitmap(
        color, srcBitmap, 1));
    final Drawable pressedDrawable = new BitmapDrawable(
        BitmapUtils.tintBitmap(color & 0x88FFFFFF, srcBitmap, 1));
    final StateListDrawable drawable = new StateListDrawable();
    drawable.addState(new int[] { android.R.attr.state_pressed }, pressedDrawable);
    drawable.addState(new int[] {}, normalDrawable);
    return drawable;
  }

  /**
   * Create a state drawable with the preset colors.
   * 
   * @param context
   *          The context to load resources with.
   * @return The created state drawable.
   */
  public static StateListDrawable createRingBackspaceDrawable(Context context) {
    final AppSettings appSettings = AppSettings.getInstance(context);
    return createStateDrawable(context, appSettings.getRingColor());
  }

  /**
   * Create a state drawable with the specified color.
   * 
   * @param context
   *          The context to load resources with.
   * @param color
   *          The color to tint.
   * @return The created state drawable.
   */
  private static StateListDrawable createStateDrawable(Context context,
      int color) {
    Bitmap backspaceBmp = BitmapFactory.decodeResource(context.getResources(),
        R.drawable.btn_backspace_normal);
    Drawable normalDrawable = new BitmapDrawable(BitmapUtils.tintBitmap(color,
        backspaceBmp, 1));
    Drawable pressedDrawable = new BitmapDrawable(
        BitmapUtils.tintBitmap(color & 0x88FFFFFF, backspaceBmp, 1));
    final StateListDrawable drawable = new StateListDrawable();
    drawable.addState(new int[] { android.R.attr.state_pressed }, pressedDrawable);
    drawable.addState(new int[] {}, normalDrawable);
    return drawable;
  }

  /**
   * Decode and mask the male image with the normal outer circle.
   * 
   * @param context
   *          The context to load resources with.
   * @return The male image.
   */
  public static Bitmap getMaleBitmap(Context context) {
    final File maleImage = new File(context.getFilesDir(), "male_image.png");
    Bitmap bitmap;
    if (maleImage.exists()) {
      bitmap = BitmapFactory.decodeFile(maleImage.getAbsolutePath());
    } else {
      bitmap = BitmapFactory.decodeResource(context.getResources(),
          R.drawable.picture_add);
    }
    return BitmapUtils.maskBitmap(bitmap,
        BitmapFactory.decodeResource(context.getResources(),
            R.drawable.lock_normal_circle), 1);
  }

  /**
   * Decode and mask the female image with the normal outer circle.
   * 
   * @param context
   *          The context to load resources with.
   * @return The female image.
   */
  public static Bitmap getFemaleBitmap(Context context) {
    final File femaleImage = new File(context.getFilesDir(), "female_image.png");
    Bitmap bitmap;
    if (femaleImage.exists()) {
      bitmap = BitmapFactory.decodeFile(femaleImage.getAbsolutePath());
    } else {
      bitmap = BitmapFactory.decodeResource(context.getResources(),
          R.drawable.picture_add);
    }
    return BitmapUtils.maskBitmap(bitmap,
        BitmapFactory.decodeResource(context.getResources(),
            R.drawable.lock_normal_circle), 1);
  }

  /**
   * Decode the normal pattern cell image and mask it with the chosen contour,
   * if any.
   * 
   * @param context
   *          The context to load resources with.
   * @return The normal pattern cell image.
   */
  public static Bitmap getNormalPatternBitmap(Context context) {
    final AppSettings appSettings = AppSettings.getInstance(context);
    final File normalImage = new File(context.getFilesDir(),
        "cpattern_normal.png");
    Bitmap bitmap;
    if (normalImage.exists()) {
      bitmap = BitmapFactory.decodeFile(normalImage.getAbsolutePath());
    } else {
      bitmap = BitmapFactory.decodeResource(context.getResources(),
          R.drawable.picture_add);
    }
    final int contour = appSettings.getCpatternContourNormal();
    if (contour != -1) {
      return BitmapUtils
          .maskBitmap(bitmap, BitmapFactory.decodeResource(context
              .getResources(), DrawableIds.touchedIcons[contour]), 1);
    }
    return bitmap;
  }

  /**
   * Decode the touched pattern cell image and mask it with the chosen contour,
   * if any.
   * 
   * @param context
   *          The context to load resources with.
   * @return The touched pattern cell image.
   */
  public static Bitmap getTouchedPatternBitmap(Context context) {
    final AppSettings appSettings = AppSettings.getInstance(context);
    final File touchedImage = new File(context.getFilesDir(),
        "cpattern_touched.png");
    Bitmap bitmap;
    if (touchedImage.exists()) {
      bitmap = BitmapFactory.decodeFile(touchedImage.getAbsolutePath());
    } else {
      bitmap = BitmapFactory.decodeResource(context.getResources(),
          R.drawable.picture_add);
    }
    final int contour = appSettings.getCpatternContourTouched();
    if (contour != -1) {
      return BitmapUtils
          .maskBitmap(bitmap, BitmapFactory.decodeResource(context
              .getResources(), DrawableIds.touchedIcons[contour]), 1);
    }
    return bitmap;
  }

  /**
   * Decode the primary picture image and mask it with the chosen contour.
   * 
   * @param context
   *          The context to load resources with.
   * @param group
   *          The group of the image.
   * @return The primary picture image.
   */
  public static Bitmap getDPictureBitmap(Context context, int group) {
    final AppSettings appSettings = AppSettings.getInstance(context);
    final File dpictureImage = new File(context.getFilesDir(), group
        + "dpicture_image.png");
    Bitmap bitmap;
    if (dpictureImage.exists()) {
      bitmap = BitmapFactory.decodeFile(dpictureImage.getAbsolutePath());
    } else {
      bitmap = BitmapFactory.decodeResource(context.getResources(),
          R.drawable.picture_add);
    }
    final int contour = appSettings.getDpictureContour();
    return BitmapUtils.maskBitmap(bitmap, BitmapFactory.decodeResource(context
        .getResources(), DrawableIds.touchedIcons[contour]), 1);
  }

  /**
   * Decode the secondary picture image and mask it with the chosen contour.
   * 
   * @param context
   *          The context to load resources with.
   * @param group
   *          The group of the image.
   * @return The secondary picture image.
   */
  public static Bitmap getLPictureBitmap(Context context, int group) {
    final AppSettings appSettings = AppSettings.getInstance(context);
    final File lpictureImage = new File(context.getFilesDir(), group
        + "lpicture_image.png");
    Bitmap bitmap;
    if (lpictureImage.exists()) {
      bitmap = BitmapFactory.decodeFile(lpictureImage.getAbsolutePath());
    } else {
      bitmap = BitmapFactory.decodeResource(context.getResources(),
          R.drawable.picture_add);
    }
    final int contour = appSettings.getLpictureContour();
    return BitmapUtils.maskBitmap(bitmap, BitmapFactory.decodeResource(context
        .getResources(), DrawableIds.touchedIcons[contour]), 1);
  }

  /**
   * Decode the tertiary picture image and mask it with the chosen contour.
   * 
   * @param context
   *          The context to load resources with.
   * @param group
   *          The group of the image.
   * @return Bitmap The tertiary picture image.
   */
  public static Bitmap getPPictureBitmap(Context context, int group) {
    final AppSettings appSettings = AppSettings.getInstance(context);
    final File ppictureImage = new File(context.getFilesDir(), group
        + "ppicture_image.png");
    Bitmap bitmap;
    if (ppictureImage.exists()) {
      bitmap = BitmapFactory.decodeFile(ppictureImage.getAbsolutePath());
    } else {
      bitmap = BitmapFactory.decodeResource(context.getResources(),
          R.drawable.picture_add);
    }
    final int contour = appSettings.getPpictureContour();
    return BitmapUtils.maskBitmap(bitmap,
        BitmapFactory.decodeResource(context.getResources(),
            DrawableIds.touchedIcons[contour]), 1);
  }

  /**
   * @param context
   *          The context to get the files directory from.
   * @param group
   *          The group of the image.
   * @return DPictureImagePath
   */
  public static String getDPictureImagePath(Context context, int group) {
    return new File(context.getFilesDir(), group + "dpicture_image.png")
        .getAbsolutePath();
  }

  /**
   * @param context
   *          The context to get the files directory from.
   * @param group
   *          The group of the image.
   * @return LPictureImagePath
   */
  public static String getLPictureImagePath(Context context, int group) {
    return new File(context.getFilesDir(), group + "lpicture_image.png")
        .getAbsolutePath();
  }

  /**
   * @param context
   *          The context to get the files directory from.
   * @param group
   *          The group of the image.
   * @return PPictureImagePath
   */
  public static String getPPictureImagePath(Context context, int group) {
    return new File(context.getFilesDir(), group + "ppicture_image.png")
        .getAbsolutePath();
  }

  /**
   * @param context
   *          The context to get the files directory from.
   * @param group
   *          The group of the image.
   * @return RingImagePath
   */
  public static String getRingImagePath(Context context, int group) {
    return new File(context.getFilesDir(), group + "ring_image.png")
        .getAbsolutePath();
  }
}
