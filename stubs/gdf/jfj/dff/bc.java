/*
 * Stand-in for the ad SDK entry class gdf.jfj.dff.bc, which no registry serves. It keeps the calls
 * the app makes (MainStageActivity, BaseActivity) and shows no ad.
 */
package gdf.jfj.dff;

import android.app.Activity;
import android.content.Context;

public final class bc {

	private bc() {
	}

	public static void init(Context context, Activity activity) {
	}

	public static void initInterAd() {
	}

	/** Banner request: shows nothing. */
	public static void showb(Context context, Activity activity) {
	}

	/** Interstitial request: shows nothing. */
	public static void showbt(Context context, Activity activity) {
	}
}
