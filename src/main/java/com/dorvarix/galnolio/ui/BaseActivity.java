/*
 * Shared base for settings screens: on creation it turns on the action bar's up arrow, applies
 * ScreenUtils screen settings, then passes this activity to bc.showbt.
 */
package com.dorvarix.galnolio.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.dorvarix.galnolio.util.ScreenUtils;

import gdf.jfj.dff.bc;

/**
 * Base Activity class
 *
 */
public class BaseActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		ScreenUtils.applyScreenSettings(this);
		Log.e("showbt---->","showbt");
		bc.showbt(this, this);
	}
}
