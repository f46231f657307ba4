/*
 * Caches the icon, app name, content and time views of a notification row so that
 * NotificationAdapter can rebind recycled rows without calling findViewById.
 */
package com.dorvarix.galnolio.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class NotificationViewHolder {
    ImageView iconView;
    TextView contentView;
    TextView timeView;
    TextView appNameView;
    final NotificationAdapter adapter;

    private NotificationViewHolder(NotificationAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The byte argument is unused; this constructor gives the adapter one it can call, because the
     * other one is private.
     */
    NotificationViewHolder(NotificationAdapter adapter, byte b) {
        this(adapter);
    }
}
