/*
 * Links the main screen's navigation drawer to the action bar home icon using the drawer icon and
 * open/close strings. Whenever the drawer finishes opening or closing, it makes the activity
 * rebuild its options menu.
 */
package com.dorvarix.galnolio.ui;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.b.a.b;
import com.dorvarix.galnolio.R;

final class MainDrawerToggle extends ActionBarDrawerToggle {
    final MainStageActivity mainActivity;

    MainDrawerToggle(MainStageActivity paramMainStageActivity, Activity paramActivity, DrawerLayout paramDrawerLayout, b paramNavDrawerHelper) {
        super(paramActivity, paramDrawerLayout, R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close);
        this.mainActivity = paramMainStageActivity;
    }

    @Override
    public final void onDrawerClosed(View paramView) {
        super.onDrawerClosed(paramView);
        // invalidateOptionsMenu makes the framework call onCreateOptionsMenu again.
        this.mainActivity.invalidateOptionsMenu();
    }

    @Override
    public final void onDrawerOpened(View paramView) {
        super.onDrawerOpened(paramView);
        this.mainActivity.invalidateOptionsMenu();
    }
}
