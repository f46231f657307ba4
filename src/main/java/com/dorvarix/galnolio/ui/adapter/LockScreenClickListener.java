/*
 * Opens PreViewActivity for a lock screen style, with "params_data" set to 1 and "params_data1"
 * carrying the tapped row's index; the stored setting is not changed here.
 */
package com.dorvarix.galnolio.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.dorvarix.galnolio.ui.PreViewActivity;

final class LockScreenClickListener implements View.OnClickListener {
    private final int position;
    final LockScreenAdapter adapter;

    LockScreenClickListener(LockScreenAdapter adapter, int position) {
        this.position = position;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(adapter.context, PreViewActivity.class);
        intent.putExtra("params_data", 1);
        intent.putExtra("params_data1", position);
        adapter.context.startActivity(intent);
    }
}
