/*
 * Shows a grid of color swatches read from the colors array resource, with selectedColor passed to
 * ColorAdapter. It acts as the adapter's listener and forwards each chosen color to the listener
 * given by the caller.
 */
package com.dorvarix.galnolio.ui.view;

import android.content.Context;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.dorvarix.galnolio.ui.adapter.ColorAdapter;
import com.dorvarix.galnolio.ui.adapter.ColorSelectListener;

import com.dorvarix.galnolio.R;

public class ColorPickerView extends RelativeLayout implements ColorSelectListener {
    private ColorAdapter adapter;
    private int[] colors;
    private ColorSelectListener listener;

    public ColorPickerView(Context context, int selectedColor, ColorSelectListener listener) {
        super(context);
        inflate(context, R.layout.layout_color_picker_view, this);
        this.colors = context.getResources().getIntArray(R.array.colors);
        // The adapter gets this view as its listener, so its picks come back through
        // onColorSelected below.
        this.adapter = new ColorAdapter(this.colors, context, selectedColor, this);
        ((GridView) findViewById(R.id.grid_view)).setAdapter(this.adapter);
        this.listener = listener;
    }

    @Override
    public void onColorSelected(int color) {
        // The caller's listener may be null. A pick is then dropped without error.
        if (this.listener != null) {
            this.listener.onColorSelected(color);
        }
    }
}
