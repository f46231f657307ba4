/*
 * Caches a notification-app row's icon, label and switch views so that AppListAdapter.getView can
 * skip findViewById on recycled rows; each row view holds one of these in its tag.
 */
package com.dorvarix.galnolio.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;

final class AppListViewHolder {
    SwitchButton enableSwitch;
    ImageView iconView;
    TextView nameView;
    final AppListAdapter adapter;

    private AppListViewHolder(AppListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The byte argument is ignored; this constructor exists so the adapter has one it can call,
     * because the single-argument constructor is private.
     */
    AppListViewHolder(AppListAdapter adapter, byte b) {
        this(adapter);
    }
}
