package com.dorvarix.galnolio.ui;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.b.a.b;

/**
 * Drawer toggle that also rebuilds the options menu each time the drawer opens or closes.
 */
final class MainDrawerToggle extends com.b.a.a_2 {
    final MainStageActivity mainActivity;

    MainDrawerToggle(MainStageActivity paramMainStageActivity, Activity paramActivity, DrawerLayout paramDrawerLayout, b paramNavDrawerHelper) {
        super(paramActivity, paramDrawerLayout, paramNavDrawerHelper);
        this.mainActivity = paramMainStageActivity;
    }

    @Override
    public final void onDrawerClosed(View paramView) {
        super.onDrawerClosed(paramView);
        // invalidateOptionsMenu makes onCreateOptionsMenu run again.
        this.mainActivity.invalidateOptionsMenu();
    }

    @Override
    public final void onDrawerOpened(View paramView) {
        super.onDrawerOpened(paramView);
        this.mainActivity.invalidateOptionsMenu();
    }
}
