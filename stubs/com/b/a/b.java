/*
 * Stand-in for the drawer library's indicator drawable (com.b.a.b), which is not served by any
 * registry: three bars that turn into a back arrow as the drawer opens. Its sizes and colour are the
 * library's ldrawer_* resources. com.b.a.a_2 shows it in the action bar and moves it with the drawer.
 */
package com.b.a;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.dorvarix.galnolio.R;

public class b extends Drawable {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();

	/** Side of the square the drawable asks for. */
	private final int size;
	/** Length of each bar while the drawer is closed. */
	private final float barSize;
	/** Length of the two arrow heads while the drawer is open. */
	private final float topBottomArrowSize;
	/** Length of the arrow shaft while the drawer is open. */
	private final float middleArrowSize;
	/** Distance between the centre lines of two bars. */
	private final float barSpacing;

	/** 0 = bars (drawer closed), 1 = arrow (drawer open). */
	private float progress;

	public b(Context context) {
		Resources res = context.getResources();
		size = res.getDimensionPixelSize(R.dimen.ldrawer_drawableSize);
		barSize = res.getDimension(R.dimen.ldrawer_barSize);
		topBottomArrowSize = res.getDimension(R.dimen.ldrawer_topBottomBarArrowSize);
		middleArrowSize = res.getDimension(R.dimen.ldrawer_middleBarArrowSize);
		float thickness = res.getDimension(R.dimen.ldrawer_thickness);
		barSpacing = res.getDimension(R.dimen.ldrawer_gapBetweenBars) + thickness;
		paint.setColor(res.getColor(R.color.ldrawer_color));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(thickness);
		paint.setStrokeCap(Paint.Cap.BUTT);
		paint.setStrokeJoin(Paint.Join.MITER);
	}

	/** Moves the drawable between bars (0) and arrow (1); values outside are clamped. */
	public void setProgress(float progress) {
		float clamped = Math.max(0f, Math.min(1f, progress));
		if (clamped != this.progress) {
			this.progress = clamped;
			invalidateSelf();
		}
	}

	public float getProgress() {
		return progress;
	}

	@Override
	public void draw(Canvas canvas) {
		Rect bounds = getBounds();
		float p = progress;
		// Arrow tip (left end of the shaft) and the far ends of the two heads when fully open.
		float tipX = -middleArrowSize / 2f;
		float headDelta = (float) (topBottomArrowSize * Math.cos(Math.PI / 4));
		float half = barSize / 2f;

		path.rewind();
		// Top bar: its left end slides to the tip, its right end to the upper head's end.
		path.moveTo(lerp(-half, tipX, p), lerp(-barSpacing, 0f, p));
		path.lineTo(lerp(half, tipX + headDelta, p), lerp(-barSpacing, -headDelta, p));
		// Middle bar shrinks to the shaft.
		path.moveTo(lerp(-half, tipX, p), 0f);
		path.lineTo(lerp(half, -tipX, p), 0f);
		// Bottom bar mirrors the top one.
		path.moveTo(lerp(-half, tipX, p), lerp(barSpacing, 0f, p));
		path.lineTo(lerp(half, tipX + headDelta, p), lerp(barSpacing, headDelta, p));

		canvas.save();
		canvas.translate(bounds.exactCenterX(), bounds.exactCenterY());
		canvas.drawPath(path, paint);
		canvas.restore();
	}

	private static float lerp(float from, float to, float t) {
		return from + (to - from) * t;
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public int getIntrinsicWidth() {
		return size;
	}

	@Override
	public int getIntrinsicHeight() {
		return size;
	}
}
