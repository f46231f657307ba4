/*
 * Stand-in for the drawer library's toggle (com.b.a.a_2), which is not served by any registry.
 * support-v4's ActionBarDrawerToggle does all the work with R.drawable.ic_drawer as the
 * indicator; the library's indicator (com.b.a.b) is taken only because the callers pass one.
 */
package com.b.a;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;

import com.dorvarix.galnolio.R;

public class a_2 extends ActionBarDrawerToggle {

	public a_2(Activity activity, DrawerLayout drawerLayout, b indicator) {
		super(activity, drawerLayout, R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close);
	}
}
