/*
 * Callback that ColorAdapter calls with the color value of the row the user just tapped.
 */
package com.dorvarix.galnolio.ui.adapter;

public interface ColorSelectListener {
    void onColorSelected(int color);
}
