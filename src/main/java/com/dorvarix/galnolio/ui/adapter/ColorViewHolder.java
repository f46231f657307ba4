/*
 * Caches a color row's circle and flag views so that ColorAdapter can rebind recycled rows without
 * looking them up again.
 */
package com.dorvarix.galnolio.ui.adapter;

import android.widget.ImageView;

import com.dorvarix.galnolio.ui.view.CircleColorView;

final class ColorViewHolder {
    CircleColorView colorView;
    ImageView flagView;
    final ColorAdapter adapter;

    private ColorViewHolder(ColorAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The byte argument is unused; this constructor lets ColorAdapter construct a holder, because
     * the other one is private.
     */
    ColorViewHolder(ColorAdapter adapter, byte b) {
        this(adapter);
    }
}
