package com.dorvarix.galnolio.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.dorvarix.galnolio.prefs.AppSettings;


/**
 * The pattern grid of the "pattern" lock: nine rings in the pattern colour of the settings, a
 * touched ring gets a filled center, and the line between the touched cells is the same colour,
 * half transparent.
 */
public class LockPatternView extends PatternGridView {
    private int color;
    private Paint ringPaint = new Paint();
    private Paint dotPaint = new Paint();

    public LockPatternView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.ringPaint.setAntiAlias(true);
        this.ringPaint.setStyle(Paint.Style.STROKE);
        this.dotPaint.setAntiAlias(true);
        this.dotPaint.setStyle(Paint.Style.FILL);
        this.color = AppSettings.getInstance(context).getPatternColor();
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    /**
     * @param enabled Whether the device vibrates briefly when a cell is added.
     */
    public void setTactileFeedbackEnabled(boolean enabled) {
        setTactileFeedback(enabled);
    }

    /**
     * Re-read the pattern colour from the settings and redraw with it.
     */
    public void onConfigChanged() {
        this.color = AppSettings.getInstance(getContext()).getPatternColor();
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The colour may have been changed while the view was away (e.g. the lock overlay).
        this.color = AppSettings.getInstance(getContext()).getPatternColor();
    }

    @Override
    int getLineColor() {
        // Keep the colour, halve its alpha.
        return (this.color & 0x00FFFFFF) | (((this.color >>> 24) / 2) << 24);
    }

    @Override
    void drawCell(Canvas canvas, int row, int column, float centerX, float centerY, float size,
            boolean touched) {
        final float radius = size * 0.3f;
        this.ringPaint.setColor(this.color);
        this.ringPaint.setStrokeWidth(size / 30f);
        if (touched) {
            // A faint disc inside the ring, and a dot in the middle.
            this.dotPaint.setColor((this.color & 0x00FFFFFF) | 0x33000000);
            canvas.drawCircle(centerX, centerY, radius, this.dotPaint);
            this.dotPaint.setColor(this.color);
            canvas.drawCircle(centerX, centerY, radius / 3f, this.dotPaint);
        }
        canvas.drawCircle(centerX, centerY, radius, this.ringPaint);
    }

    /**
     * Told about the progress of a pattern drawn on the view.
     */
    public interface OnPatternListener extends PatternListener {
    }
}
