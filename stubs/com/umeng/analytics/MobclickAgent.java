/*
 * Stand-in for the analytics SDK class com.umeng.analytics.MobclickAgent, which is not served by
 * any registry. It keeps the calls MainStageActivity makes and sends nothing anywhere; with debug
 * mode on, the page and session events are only written to the log.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public final class MobclickAgent {

	private static final String TAG = "MobclickAgent";

	private static boolean debugMode;

	private static boolean activityDurationTrack = true;

	private MobclickAgent() {
	}

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void openActivityDurationTrack(boolean track) {
		activityDurationTrack = track;
	}

	/** No online configuration is fetched. */
	public static void updateOnlineConfig(Context context) {
		log("updateOnlineConfig skipped");
	}

	public static void onPageStart(String page) {
		log("page start " + page);
	}

	public static void onPageEnd(String page) {
		log("page end " + page);
	}

	public static void onResume(Context context) {
		if (activityDurationTrack) {
			log("resume " + context.getClass().getSimpleName());
		} else {
			log("session resume");
		}
	}

	public static void onPause(Context context) {
		if (activityDurationTrack) {
			log("pause " + context.getClass().getSimpleName());
		} else {
			log("session pause");
		}
	}

	private static void log(String message) {
		if (debugMode) {
			Log.d(TAG, message);
		}
	}
}
