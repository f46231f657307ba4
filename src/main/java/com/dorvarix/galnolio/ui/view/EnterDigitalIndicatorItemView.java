/*
 * Draws one dot of a digit-entry indicator. The dot is a white circle, filled when the view is
 * selected and outlined when it is not, in a square whose side is twice a 5 dp radius.
 */
package com.dorvarix.galnolio.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class EnterDigitalIndicatorItemView extends View {
    private Paint paint;
    private int radius;

    public EnterDigitalIndicatorItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // 5 dp converted to pixels. At density 3.0 this gives 15 px, so the view is 30 px square.
        this.radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, context.getResources().getDisplayMetrics());
        init();
    }

    private void init() {
        this.paint = new Paint();
        this.paint.setColor(Color.WHITE);
        this.paint.setAntiAlias(true);
        this.paint.setStrokeWidth(1.0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The style is chosen on every draw from the view's selected state, so the same paint
        // serves both looks.
        if (isSelected()) {
            this.paint.setStyle(Paint.Style.FILL);
        } else {
            this.paint.setStyle(Paint.Style.STROKE);
        }
        // Both the center and the radius come from radius, and the circle is drawn one pixel
        // smaller so its 1 px outline stays inside the bounds. With a 15 px radius, the circle has
        // radius 14 and is centered at (15, 15) in a 30 px box.
        canvas.drawCircle(this.radius, this.radius, this.radius - 1, this.paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This ignores the parent's measure specs and always reports the fixed 2 × radius square.
        setMeasuredDimension(this.radius * 2, this.radius * 2);
    }
}
