/*
 * Handles a tap on a color row: it stores that row's color as the adapter's selection, redraws the
 * list so the flag moves to it, and then passes the new color to the listener if one is set.
 */
package com.dorvarix.galnolio.ui.adapter;

import android.view.View;

final class ColorClickListener implements View.OnClickListener {
    private final int position;
    final ColorAdapter adapter;

    ColorClickListener(ColorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        adapter.selectedColor = adapter.colors[this.position];
        adapter.notifyDataSetChanged();
        if (adapter.listener != null) {
            adapter.listener.onColorSelected(adapter.selectedColor);
        }
    }
}
