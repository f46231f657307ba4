/*
 * Stand-in for the ad/push SDK class cn.fp.xqykcqr, which no registry serves. It keeps the two
 * calls SplashActivity makes and registers nothing: no ad, no push.
 */
package cn.fp;

import android.app.Activity;

public final class xqykcqr {

	private xqykcqr() {
	}

	public static void m1(Activity activity) {
	}

	public static void m3(Activity activity) {
	}
}
