/*
 * Stand-in for the ad/push SDK class cn.fp.xqykcqr, which is not served by any registry.
 * It keeps the two calls SplashActivity makes and registers nothing: no ad, no push.
 */
package cn.fp;

import android.app.Activity;
import android.util.Log;

public final class xqykcqr {

	private static final String TAG = "PushStandIn";

	private xqykcqr() {
	}

	/** Push/ad start-up: does nothing but log. */
	public static void m1(Activity activity) {
		Log.d(TAG, "m1 skipped for " + activity.getClass().getSimpleName());
	}

	/** Second start-up call: does nothing but log. */
	public static void m3(Activity activity) {
		Log.d(TAG, "m3 skipped for " + activity.getClass().getSimpleName());
	}
}
