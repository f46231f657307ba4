/*
 * Starts LockerService when the application process is created, before any activity runs.
 */
package com.dorvarix.galnolio;

import android.app.Application;
import android.content.Intent;

import com.dorvarix.galnolio.service.LockerService;

public class LockerApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		startService(new Intent(this, LockerService.class));
	}
}
