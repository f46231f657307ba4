/*
 * Holds a ShapeDrawable together with its paint and the x/y offsets used to place it; the
 * constructor starts both offsets at zero and the scale at one, and callers move the shape through
 * the offset setters.
 */
package com.dorvarix.galnolio.ui.drawing;

import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;

public final class ShapeState {
	private ShapeDrawable shape;
	private Paint paint;
	private float offsetX;
	private float offsetY;
	private float scale;

	public final float getOffsetX() {
		return offsetX;
	}

	public final void setOffsetX(float offset) {
		this.offsetX = offset;
	}

	public final void setPaint(Paint paint) {
		this.paint = paint;
	}

	public final float getOffsetY() {
		return offsetY;
	}

	public final void setOffsetY(float offset) {
		this.offsetY = offset;
	}
	
	public final ShapeDrawable getShape() {
		return shape;
	}

	public ShapeState(ShapeDrawable shape)
	{
	  offsetX = 0.0F;
	  offsetY = 0.0F;
	  scale = 1.0F;
	  this.shape = shape;
	}
}
