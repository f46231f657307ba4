/*
 * Stand-in for the drawer library's indicator drawable (com.b.a.b), which is not served by any
 * registry. MainNavDrawerHelper only builds it and hands it to com.b.a.a_2, so the stand-in has
 * only that constructor and draws nothing.
 */
package com.b.a;

import android.content.Context;

public class b {

	public b(Context context) {
	}
}
