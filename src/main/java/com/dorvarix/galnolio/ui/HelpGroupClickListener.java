/*
 * Consumes every group click by returning true, so tapping a header does not make the list expand
 * or collapse that group on its own.
 */
package com.dorvarix.galnolio.ui;

import android.view.View;
import android.widget.ExpandableListView;

final class HelpGroupClickListener
        implements ExpandableListView.OnGroupClickListener {
    final HelpActivity helpActivity;

    HelpGroupClickListener(HelpActivity helpActivity) {
        this.helpActivity = helpActivity;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
