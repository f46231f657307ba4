/*
 * Receives a value from the color picker, finds its position in DrawableIds.normalIcons, saves
 * that position as the touched contour setting of the owning fragment, and redraws the fragment's
 * touched preview image.
 */
package com.dorvarix.galnolio.ui.fragment;

import com.dorvarix.galnolio.util.DrawableIds;
import com.dorvarix.galnolio.util.PatternImages;

final class TouchedContourListener implements com.fourmob.colorpicker.ColorSelectionListener {
    final CustomPatternSettingsFragment fragment;

    TouchedContourListener(CustomPatternSettingsFragment customPatternSettingsFragment) {
         this.fragment = customPatternSettingsFragment;
    }

    // Stores the index of the picked contour and refreshes the preview.
    @Override
    public final void onColorSelected(int color) {
         int[] normalIcons = DrawableIds.normalIcons;
         int length = normalIcons.length;
         // The first match wins; with no match the setting stays unchanged, but the preview is
         // still redrawn.
         for (int i = 0; i < length; i++) {
              if (normalIcons[i] == color) {
                   this.fragment.prefs.setCpatternContourTouched(i);
                   break;
              }
         }
         this.fragment.touchedImage.setImageBitmap(PatternImages.getTouchedPatternBitmap(this.fragment.getActivity()));
    }
}
