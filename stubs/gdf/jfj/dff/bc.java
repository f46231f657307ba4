/*
 * Stand-in for the ad SDK entry class gdf.jfj.dff.bc, which is not served by any registry.
 * It keeps the calls the app makes (MainStageActivity, BaseActivity) and shows no ad: banner and
 * interstitial requests are only logged.
 */
package gdf.jfj.dff;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class bc {

	private static final String TAG = "AdStandIn";

	/** Application context given to init; requests made before init are ignored. */
	private static Context appContext;

	private static boolean interAdReady;

	private bc() {
	}

	/** Remembers the application context; no ad network is contacted. */
	public static void init(Context context, Activity activity) {
		appContext = context.getApplicationContext();
		Log.d(TAG, "init from " + activity.getClass().getSimpleName());
	}

	/** Marks the interstitial as prepared; nothing is loaded. */
	public static void initInterAd() {
		interAdReady = appContext != null;
	}

	/** Banner request: shows nothing. */
	public static void showb(Context context, Activity activity) {
		if (appContext == null) {
			return;
		}
		Log.d(TAG, "no banner shown in " + activity.getClass().getSimpleName());
	}

	/** Interstitial request: shows nothing. */
	public static void showbt(Context context, Activity activity) {
		if (!interAdReady) {
			return;
		}
		Log.d(TAG, "no interstitial shown in " + activity.getClass().getSimpleName());
	}
}
