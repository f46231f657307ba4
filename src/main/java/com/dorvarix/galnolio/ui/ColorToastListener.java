/*
 * Receives the color picked in the dialog and shows it in a short toast prefixed "contour : ",
 * using the owning fragment's activity as the context.
 */
package com.dorvarix.galnolio.ui;

import android.widget.Toast;

import com.fourmob.colorpicker.ColorSelectionListener;

final class ColorToastListener implements ColorSelectionListener {
    final CustomAnimationFragment fragment;

    ColorToastListener(CustomAnimationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onColorSelected(int color) {
        // The color is joined into the text as a signed decimal int, so a packed ARGB value with
        // the top alpha bit set prints as a negative number.
        Toast.makeText(this.fragment.getActivity(), "contour : " + color, Toast.LENGTH_SHORT).show();
    }
}
