/*
 * Draws a filled, anti-aliased circle in the color last passed to setColor, inside a square view
 * whose side is one eighth of the screen width, fixed at construction.
 */
package com.dorvarix.galnolio.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleColorView extends View {
    /**
     * Starts at 0, which as an ARGB int is fully transparent, so nothing visible is drawn until
     * setColor is called.
     */
    private int color;
    private Paint paint = new Paint();
    private int width;

    public CircleColorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        this.paint.setStyle(Paint.Style.FILL);
        // Worked example: on a 1080 px wide screen this is 1080 / 8 = 135 px.
        this.width = context.getResources().getDisplayMetrics().widthPixels / 8;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.paint.setColor(this.color);
        // The center and radius use integer division, so a 135 px view gets a circle of radius 67
        // centered at (67, 67).
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, this.paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's measure specs are overridden, so the view is always the fixed square.
        setMeasuredDimension(this.width, this.width);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }
}
