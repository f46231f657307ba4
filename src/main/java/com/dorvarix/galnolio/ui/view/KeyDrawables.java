package com.dorvarix.galnolio.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;

import com.dorvarix.galnolio.util.BitmapUtils;
import com.dorvarix.galnolio.util.DrawableIds;

/**
 * Key faces shared by the password keypads: a contour shape tinted with the chosen color, or a
 * picture that gets a tinted contour laid over it while pressed.
 */
final class KeyDrawables {
    /** Opacity of a shape key at rest. */
    private static final float SHAPE_ALPHA_NORMAL = 0.3f;
    /** Opacity of a shape key while pressed. */
    private static final float SHAPE_ALPHA_PRESSED = 0.8f;

    private KeyDrawables() {
    }

    /**
     * Decodes the contour mask stored as an index into DrawableIds (the same masks PatternImages
     * cuts the pictures with).
     */
    static Bitmap loadContour(Context context, int contour) {
        return BitmapFactory.decodeResource(context.getResources(), DrawableIds.touchedIcons[contour]);
    }

    /**
     * The contour filled with the color: faint at rest, strong while pressed.
     */
    static StateListDrawable createShapeKey(Resources res, Bitmap contour, int color) {
        final StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[] { android.R.attr.state_pressed },
                new BitmapDrawable(res, BitmapUtils.tintBitmap(color, contour, SHAPE_ALPHA_PRESSED)));
        drawable.addState(new int[] {},
                new BitmapDrawable(res, BitmapUtils.tintBitmap(color, contour, SHAPE_ALPHA_NORMAL)));
        return drawable;
    }

    /**
     * The picture as it is; while pressed, the contour tinted half transparent with the color lies
     * over it. The picture was masked with the same contour, so both have its size.
     */
    static StateListDrawable createPictureKey(Resources res, Bitmap picture, Bitmap contour, int color) {
        final Drawable pressedOverlay = new BitmapDrawable(res,
                BitmapUtils.tintBitmap(color & 0x88FFFFFF, contour, 1));
        final StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[] { android.R.attr.state_pressed },
                new LayerDrawable(new Drawable[] { new BitmapDrawable(res, picture), pressedOverlay }));
        drawable.addState(new int[] {}, new BitmapDrawable(res, picture));
        return drawable;
    }
}
