/*
 * Stand-in for the drawer library's toggle (com.b.a.a_2), which is not served by any registry.
 * support-v4's ActionBarDrawerToggle does the work (drawer listener, home button content
 * descriptions, configuration changes); this subclass only shows the library's indicator
 * drawable (com.b.a.b) as the home-as-up indicator and moves it with the drawer.
 */
package com.b.a;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Build;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.dorvarix.galnolio.R;

public class a_2 extends ActionBarDrawerToggle {

	private final Activity activity;
	private final DrawerLayout drawerLayout;
	private final b indicator;

	public a_2(Activity activity, DrawerLayout drawerLayout, b indicator) {
		super(activity, drawerLayout, R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close);
		this.activity = activity;
		this.drawerLayout = drawerLayout;
		this.indicator = indicator;
	}

	/** Lets the base class set its state, then puts the indicator in place of its own image. */
	@Override
	public void syncState() {
		super.syncState();
		indicator.setProgress(drawerLayout.isDrawerOpen(GravityCompat.START) ? 1f : 0f);
		if (Build.VERSION.SDK_INT >= 18) {
			ActionBar actionBar = activity.getActionBar();
			if (actionBar != null) {
				actionBar.setHomeAsUpIndicator(indicator);
			}
		}
	}

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {
		super.onDrawerSlide(drawerView, slideOffset);
		indicator.setProgress(slideOffset);
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		super.onDrawerOpened(drawerView);
		indicator.setProgress(1f);
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		super.onDrawerClosed(drawerView);
		indicator.setProgress(0f);
	}
}
