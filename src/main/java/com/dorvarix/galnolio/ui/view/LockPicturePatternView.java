package com.dorvarix.galnolio.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.util.PatternImages;


/**
 * The pattern grid of the "picture pattern" lock: cell i (row * 3 + column) shows the picture i
 * of the settings in its contour ({@link PatternImages#getPPictureBitmap}); a touched cell gets a
 * ring in the picture pattern colour, and the line between the touched cells is that colour, half
 * transparent. The pictures are read when first drawn and again each time the view is attached.
 */
public class LockPicturePatternView extends PatternGridView {
    private Bitmap[] bitmaps;
    private int color;
    private Paint bitmapPaint = new Paint();
    private Paint ringPaint = new Paint();
    private RectF rect = new RectF();

    public LockPicturePatternView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.bitmapPaint.setAntiAlias(true);
        this.bitmapPaint.setFilterBitmap(true);
        this.ringPaint.setAntiAlias(true);
        this.ringPaint.setStyle(Paint.Style.STROKE);
        this.color = AppSettings.getInstance(context).getPpictureColor();
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pictures, contour and colour may have been changed while the view was away.
        this.bitmaps = null;
        this.color = AppSettings.getInstance(getContext()).getPpictureColor();
    }

    @Override
    int getLineColor() {
        return (this.color & 0x00FFFFFF) | (((this.color >>> 24) / 2) << 24);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.bitmaps == null) {
            this.bitmaps = new Bitmap[9];
            for (int i = 0; i < 9; i++) {
                this.bitmaps[i] = PatternImages.getPPictureBitmap(getContext(), i);
            }
        }
        super.onDraw(canvas);
    }

    @Override
    void drawCell(Canvas canvas, int row, int column, float centerX, float centerY, float size,
            boolean touched) {
        final float radius = size * 0.35f;
        this.rect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        canvas.drawBitmap(this.bitmaps[row * 3 + column], null, this.rect, this.bitmapPaint);
        if (touched) {
            this.ringPaint.setColor(this.color);
            this.ringPaint.setStrokeWidth(size / 25f);
            canvas.drawCircle(centerX, centerY, radius + size / 25f, this.ringPaint);
        }
    }

    /**
     * Told about the progress of a pattern drawn on the view.
     */
    public interface OnPatternListener extends PatternListener {
    }
}
