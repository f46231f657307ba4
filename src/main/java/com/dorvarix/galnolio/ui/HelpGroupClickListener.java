package com.dorvarix.galnolio.ui;

import android.view.View;
import android.widget.ExpandableListView;

final class HelpGroupClickListener
        implements ExpandableListView.OnGroupClickListener {
    final HelpActivity helpActivity;

    HelpGroupClickListener(HelpActivity paramHelpActivity) {
        this.helpActivity = paramHelpActivity;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView paramExpandableListView, View paramView, int paramInt, long paramLong) {
        // Returning true consumes the click, so tapping a group never expands or collapses it.
        return true;
    }
}
