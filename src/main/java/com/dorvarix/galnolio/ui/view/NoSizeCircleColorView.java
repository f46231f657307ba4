package com.dorvarix.galnolio.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Filled circle swatch that takes the size the layout gives it, unlike CircleColorView. The circle
 * is centered and as large as the shorter side, e.g. a 48x32 px view gets a 16 px radius.
 */
public class NoSizeCircleColorView extends View {
    private int color;
    private Paint paint = new Paint();

    public NoSizeCircleColorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        this.paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.paint.setColor(this.color);
        float radius = Math.min(getWidth(), getHeight()) / 2.0f;
        canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, radius, this.paint);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }
}
