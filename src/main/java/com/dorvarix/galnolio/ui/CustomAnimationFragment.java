/*
 * Inflates a screen with a button that opens a color picker and a text view with a running shimmer
 * animation. onCreateView builds a new picker for each view, wires ColorToastListener for
 * selections and ColorPickerClickListener for the button, and then starts the shimmer.
 * onDestroyView cancels that same shimmer, so it relies on onCreateView having run first.
 */
package com.dorvarix.galnolio.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fourmob.colorpicker.ColorPickerDialog;
import com.dorvarix.galnolio.util.DrawableIds;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import com.dorvarix.galnolio.R;

public final class CustomAnimationFragment extends Fragment {

    /**
     * Created in onCreateView and cancelled in onDestroyView; it is null until a view has been
     * created.
     */
    private Shimmer shimmer;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_menu_with_custom_animation, container, false);

        ColorPickerDialog colorPicker = new ColorPickerDialog();
        colorPicker.init(R.string.color_dialog_title, DrawableIds.normalIcons, R.drawable.lock_item_circle, 2);
        colorPicker.setColorSelectionListener(new ColorToastListener(this));
        rootView.findViewById(R.id.button1).setOnClickListener(new ColorPickerClickListener(this, colorPicker));

        ShimmerTextView tv = (ShimmerTextView) rootView.findViewById(R.id.shimmer_tv);
        shimmer = new Shimmer();
        shimmer.start(tv);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Stops the animation started in onCreateView so that it does not keep running on the
        // discarded view.
        shimmer.cancel();
        super.onDestroyView();
    }
}
