package com.dorvarix.galnolio.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame that, while clip outlines are on, draws itself only inside a circle. Growing the radius
 * (ObjectAnimator property "ClipRadius") reveals the frame from the clip center outwards, the way
 * ViewAnimationUtils.createCircularReveal does on API 21+.
 */
public class ClipRevealFrame extends FrameLayout {
    private boolean clipOutLines;
    private float centerX;
    private float centerY;
    private float radius;
    private Path clipPath = new Path();

    public ClipRevealFrame(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The frame draws its children itself while clipping, so it must not skip drawing.
        setWillNotDraw(false);
    }

    public void setClipOutLines(boolean clipOutLines) {
        this.clipOutLines = clipOutLines;
        invalidate();
    }

    public void setClipCenter(int x, int y) {
        this.centerX = x;
        this.centerY = y;
        invalidate();
    }

    /**
     * Setter of the animated "ClipRadius" property.
     */
    public void setClipRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if (!this.clipOutLines) {
            super.draw(canvas);
            return;
        }
        // Background and children are both limited to the circle.
        int saveCount = canvas.save();
        this.clipPath.reset();
        this.clipPath.addCircle(this.centerX, this.centerY, this.radius, Path.Direction.CW);
        canvas.clipPath(this.clipPath);
        super.draw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
