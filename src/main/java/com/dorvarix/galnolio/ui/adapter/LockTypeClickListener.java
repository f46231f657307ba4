/*
 * Reacts to a tap on an unlock method row. Row 0 is applied at once: if it is already the stored
 * mode, the flag wobbles for 400 ms; otherwise the mode is set to 0 and the list is redrawn. Any
 * other row opens PreViewActivity with "params_data" set to 2 and the row index in "params_data1",
 * leaving the setting unchanged here.
 */
package com.dorvarix.galnolio.ui.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dorvarix.galnolio.ui.PreViewActivity;

final class LockTypeClickListener implements View.OnClickListener {
    private final ImageView flagView;
    private final int position;
    final LockTypeAdapter adapter;

    LockTypeClickListener(LockTypeAdapter adapter, int position, ImageView flagView) {
        this.adapter = adapter;
        this.position = position;
        this.flagView = flagView;
    }

    @Override
    public final void onClick(View view) {
        if (position == 0) {
            if (adapter.appSettings.getLockerModeType() == 0) {
                // Already the current type: shake the flag instead of reselecting
                YoYo.with(Techniques.Wobble).duration(400L).playOn(flagView);
            } else {
                // The redraw moves the flag to row 0 because getView reads getLockerModeType()
                // again.
                adapter.appSettings.setLockerModeType(0);
                adapter.notifyDataSetChanged();
            }
        } else {
            Intent intent = new Intent(adapter.context, PreViewActivity.class);
            intent.putExtra("params_data", 2);
            intent.putExtra("params_data1", position);
            adapter.context.startActivity(intent);
        }
    }
}
