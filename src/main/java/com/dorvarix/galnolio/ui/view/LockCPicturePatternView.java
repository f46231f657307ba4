package com.dorvarix.galnolio.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.dorvarix.galnolio.util.PatternImages;


/**
 * The pattern grid of the "custom pattern" lock: every cell shows the normal picture of the
 * settings ({@link PatternImages#getNormalPatternBitmap}), a touched cell the touched picture
 * ({@link PatternImages#getTouchedPatternBitmap}). In {@link DisplayMode#Wrong} the touched cells
 * and the line turn red until the pattern is cleared or a new one is started. The pictures are read
 * when first drawn and again each time the view is attached.
 */
public class LockCPicturePatternView extends PatternGridView {
    /** Half transparent white. */
    private static final int RIGHT_LINE_COLOR = 0x88FFFFFF;
    /** Half transparent red. */
    private static final int WRONG_COLOR = 0x88FF0000;

    private DisplayMode displayMode = DisplayMode.Right;
    private Bitmap normalBitmap;
    private Bitmap touchedBitmap;
    private Paint bitmapPaint = new Paint();
    private Paint wrongPaint = new Paint();
    private RectF rect = new RectF();

    public LockCPicturePatternView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.bitmapPaint.setAntiAlias(true);
        this.bitmapPaint.setFilterBitmap(true);
        this.wrongPaint.setAntiAlias(true);
        this.wrongPaint.setFilterBitmap(true);
        this.wrongPaint.setColorFilter(new PorterDuffColorFilter(WRONG_COLOR, PorterDuff.Mode.SRC_ATOP));
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    /**
     * Show the pattern drawn as right or wrong. A cleared pattern or a new touch goes back to
     * {@link DisplayMode#Right}.
     */
    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        invalidate();
    }

    @Override
    void onPatternReset() {
        this.displayMode = DisplayMode.Right;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pictures and contours may have been changed while the view was away.
        this.normalBitmap = null;
        this.touchedBitmap = null;
    }

    @Override
    int getLineColor() {
        return this.displayMode == DisplayMode.Wrong ? WRONG_COLOR : RIGHT_LINE_COLOR;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.normalBitmap == null) {
            this.normalBitmap = PatternImages.getNormalPatternBitmap(getContext());
        }
        if (this.touchedBitmap == null) {
            this.touchedBitmap = PatternImages.getTouchedPatternBitmap(getContext());
        }
        super.onDraw(canvas);
    }

    @Override
    void drawCell(Canvas canvas, int row, int column, float centerX, float centerY, float size,
            boolean touched) {
        final float radius = size * 0.35f;
        this.rect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        if (!touched) {
            canvas.drawBitmap(this.normalBitmap, null, this.rect, this.bitmapPaint);
        } else if (this.displayMode == DisplayMode.Wrong) {
            canvas.drawBitmap(this.touchedBitmap, null, this.rect, this.wrongPaint);
        } else {
            canvas.drawBitmap(this.touchedBitmap, null, this.rect, this.bitmapPaint);
        }
    }

    /**
     * How the drawn pattern is shown.
     */
    public enum DisplayMode {
        /** The pattern as drawn, in its own pictures. */
        Right,
        /** The pattern was rejected: touched cells and line in red. */
        Wrong
    }

    /**
     * Told about the progress of a pattern drawn on the view.
     */
    public interface OnPatternListener extends PatternListener {
    }
}
