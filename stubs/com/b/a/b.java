/*
 * Stand-in for the drawer library's indicator drawable (com.b.a.b), which is not served by any
 * registry. MainNavDrawerHelper extends it only to be handed to MainDrawerToggle, which takes it
 * while support-v4's ActionBarDrawerToggle draws R.drawable.ic_drawer instead, so the stand-in has
 * only that constructor and draws nothing.
 */
package com.b.a;

import android.content.Context;

public class b {

	public b(Context context) {
	}
}
