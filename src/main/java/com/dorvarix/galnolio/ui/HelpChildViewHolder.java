/*
 * Caches the answer TextView of one help child row, so a recycled row skips findViewById.
 */
package com.dorvarix.galnolio.ui;

import android.widget.TextView;

final class HelpChildViewHolder {
    final HelpActivity helpActivity;

    HelpChildViewHolder(HelpActivity helpActivity) {
        this.helpActivity = helpActivity;
    }

    TextView answerView;
}
