package com.fourmob.colorpicker;

/**
 * Told the ARGB colour picked from a palette of colour swatches (ColorSwatchView).
 */
public interface ColorChangeListener {
	public void onColorChanged(int color);
}
