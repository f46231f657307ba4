package com.fourmob.colorpicker;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/**
 * Custom drawable for swatch view which provides a stateful effect that darkens the color filter
 * (HSV value times 0.7) when pressed or focused.
 */
public final class SwatchDrawable extends LayerDrawable {
	private int color;
	public SwatchDrawable(Drawable[] layers, int color) {
		super(layers);
		this.color = color;
	}

	@Override
	public final boolean isStateful() {
		return true;
	}

	@Override
	protected final boolean onStateChange(int[] states) {
		boolean isStatePressedOrFocused = false;
		for (int state : states) {
			if (state == android.R.attr.state_pressed || state == android.R.attr.state_focused) {
				isStatePressedOrFocused = true;
			}
		}
		
		if (isStatePressedOrFocused) {
			float[] hsv = new float[3];
			Color.colorToHSV(this.color, hsv);
			hsv[2] *= 0.7f;
			super.setColorFilter(Color.HSVToColor(hsv), PorterDuff.Mode.SRC_ATOP);
		} else {
			super.setColorFilter(this.color, PorterDuff.Mode.SRC_ATOP);
		}
		return super.onStateChange(states);
	}
}
