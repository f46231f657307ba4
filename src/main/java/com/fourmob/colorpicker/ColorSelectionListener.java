/*
 * Click callback that BitmapSwatchView calls with the int it holds.
 */
package com.fourmob.colorpicker;

public interface ColorSelectionListener {
	public void onColorSelected(int color);
}
