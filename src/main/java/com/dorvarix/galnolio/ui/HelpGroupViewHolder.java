/*
 * Caches the title TextView of one help group row, so a recycled header skips findViewById.
 */
package com.dorvarix.galnolio.ui;

import android.widget.TextView;

final class HelpGroupViewHolder {
    final HelpActivity helpActivity;

    HelpGroupViewHolder(HelpActivity helpActivity) {
        this.helpActivity = helpActivity;
    }

    TextView titleView;
}
