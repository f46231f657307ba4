/*
 * Opens the color picker dialog built by CustomAnimationFragment whenever the view this listener
 * is attached to is clicked, showing it through the fragment's fragment manager under the tag
 * "colorpicker".
 */
package com.dorvarix.galnolio.ui;

import android.view.View;

import com.fourmob.colorpicker.ColorPickerDialog;

final class ColorPickerClickListener implements View.OnClickListener {
    private final ColorPickerDialog colorPicker;
    final CustomAnimationFragment fragment;

    ColorPickerClickListener(CustomAnimationFragment fragment, ColorPickerDialog colorPicker) {
        this.fragment = fragment;
        this.colorPicker = colorPicker;
    }

    @Override
    public final void onClick(View view) {
        this.colorPicker.show(this.fragment.getFragmentManager(), "colorpicker");
    }
}
