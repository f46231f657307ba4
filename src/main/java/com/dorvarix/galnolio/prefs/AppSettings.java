/*
 * Keeps the locker's user settings in one shared preferences file, with a typed getter and setter
 * for each key. A single lazily built instance holds the first caller's context, which is used to
 * open the file and to load default strings from resources. Every setter commits synchronously.
 * Most setters then call restart on the LockOverlayManager so the lock overlay is rebuilt with the
 * new value; the password, screen size and tip setters write without a restart. When a key is
 * absent, getters fall back to fixed numbers, resource strings or timestamps from TimeUtils.
 */
package com.dorvarix.galnolio.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.dorvarix.galnolio.util.TimeUtils;
import com.galnolio.ui.screen.LockOverlayManager;

import com.dorvarix.galnolio.R;

public class AppSettings {
	/**
	 * Opened once in the constructor. Each getter and its setter must use the same literal key
	 * string, or the stored value is never read back.
	 */
	private SharedPreferences sp;
	/**
	 * Set once by getInstance and never cleared, so the same object serves the whole process.
	 */
	private static AppSettings instance;
	/**
	 * Context from the first getInstance call. It is used to reach LockOverlayManager and to
	 * resolve default strings.
	 */
	private Context mContext;

	private AppSettings(Context context) {
		// On SDK versions above 8 the file is opened in multi-process mode, so values written by
		// another process are picked up on reload; lower versions use private mode.
		sp = context.getSharedPreferences("common_config",
				(Build.VERSION.SDK_INT > 8) ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
		mContext = context;
	}

	/**
	 * Returns the shared instance and builds it on the first call only. The context passed on any
	 * later call is ignored.
	 */
	public static AppSettings getInstance(Context context) {
		if (instance == null) {

			// The second null check inside the lock stops two threads that both passed the first
			// check from each building an instance.
			synchronized (AppSettings.class) {
				if (instance == null) {
					instance = new AppSettings(context);
				}
			}
		}
		return instance;
	}

	public boolean isServiceEnabled() {
		// Defaults to true, so the service counts as enabled until it is switched off and stored.
		return sp.getBoolean("service_enable", true);
	}

	public void setServiceEnable(boolean enable) {
		// commit blocks until the write is done, so anything that reads settings during the
		// following restart already sees the new value.
		sp.edit().putBoolean("service_enable", enable).commit();
		LockOverlayManager.getInstance(mContext).restart();
	}

	public boolean isShowNotificationIcon() {
		// Defaults to false. This class has no setter for this key.
		return sp.getBoolean("show_notification_icon", false);
	}

	public int getLockerModeType() {
		// Mode and screen type are plain ints that default to 0; this class does not check their
		// range.
		return sp.getInt("locker_mode_type", 0);
	}

	public void setLockerModeType(int type) {
		sp.edit().putInt("locker_mode_type", type).commit();
		// Changing the mode or the screen type rebuilds the overlay, in the same way as the widget
		// setters.
		LockOverlayManager.getInstance(mContext).restart();
	}

	public int getLockerScreenType() {
		return sp.getInt("locker_screen_type", 0);
	}

	public void setLockerScreenType(int type) {
		sp.edit().putInt("locker_screen_type", type).commit();
		LockOverlayManager.getInstance(mContext).restart();
	}

	public String getDigitalPassword() {
		// Returns null when no digital password has been stored; the pattern password behaves the
		// same way.
		return sp.getString("digital_password", null);
	}

	public void setDigitalPassword(String password) {
		// Password setters only commit and do not restart the overlay.
		sp.edit().putString("digital_password", password).commit();
	}

	public String getPatternPassword() {
		return sp.getString("pattern_password", null);
	}

	public void setPatternPassword(String password) {
		sp.edit().putString("pattern_password", password).commit();
	}

	public boolean isWallpaperConfigInited() {
		// One-way flag: the only setter writes true, so once marked it cannot be reset through
		// this class.
		return sp.getBoolean("config_wallpaper_inited", false);
	}

	public void markWallpaperConfigInited() {
		sp.edit().putBoolean("config_wallpaper_inited", true).commit();
		// Unlike the other flag writers, marking the wallpaper config also restarts the overlay.
		LockOverlayManager.getInstance(mContext).restart();
	}

	public boolean isWidgetCamera() {
		// All five widget toggles (camera, timing, countdown, sentence, time) default to true, so
		// each widget shows until it is turned off.
		return sp.getBoolean("widget_camera", true);
	}

	public void setWidgetCamera(boolean isWidgetCamera) {
		sp.edit().putBoolean("widget_camera", isWidgetCamera).commit();
		LockOverlayManager.getInstance(mContext).restart();
	}

	public boolean isWidgetTiming() {
		return sp.getBoolean("widget_timing", true);
	}

	public void setWidgetTiming(boolean isWidgetTiming) {
		sp.edit().putBoolean("widget_timing", isWidgetTiming).commit();
		LockOverlayManager.getInstance(mContext).restart();
	}

	public boolean isWidgetCountdown() {
		return sp.getBoolean("widget_countdown", true);
	}

	public void setWidgetCountdown(boolean isWidgetCountdown) {
		sp.edit().putBoolean("widget_countdown", isWidgetCountdown).commit();
		LockOverlayManager.getInstance(mContext).restart();
	}

	public boolean isWidgetSentence() {
		return sp.getBoolean("widget_sentence", true);
	}

	public void setWidgetSentence(boolean isWidgetSentence) {
		sp.edit().putBoolean("widget_sentence", isWidgetSentence).commit();
		LockOverlayManager.getInstance(mContext).restart();
	}

	public boolean isWidgetTime() {
		return sp.getBoolean("widget_time", true);
	}

	public void setWidgetTime(boolean isWidgetTime) {
		sp.edit().putBoolean("widget_time", isWidgetTime).commit();
		LockOverlayManager.getInstance(mContext).restart();
	}

	public String getWidgetSentenceContent() {
		// The fallback text is loaded from resources on every call while the key is unset, and
		// nothing is written until a setter runs.
		return sp.getString("widget_sentence_content", mContext.getString(R.string.widget_sentence_content_default));
	}

	public void setWidgetSentenceContent(String content) {
		sp.edit().putString("widget_sentence_content", content).commit();
		LockOverlayManager.getInstance(mContext).restart();
	}

	public String getWidgetCountdownContent() {
		return sp.getString("widget_countdown_content", mContext.getString(R.string.widget_countdown_content_default));
	}

	public void setWidgetCountdownContent(String content) {
		sp.edit().putString("widget_countdown_content", content).commit();
		LockOverlayManager.getInstance(mContext).restart();
	}

	public long getWidgetCountdownTimestamp() {
		// While unset, the default is computed again on every call by
		// TimeUtils.getNextDayStartMillis(), so it is not fixed until a timestamp is stored.
		return sp.getLong("widget_countdown_timestamp", TimeUtils.getNextDayStartMillis());
	}

	public void setWidgetCountdownTimestamp(long timestamp) {
		// Timestamps are stored as raw long millisecond values, without any checks.
		sp.edit().putLong("widget_countdown_timestamp", timestamp).commit();
		LockOverlayManager.getInstance(mContext).restart();
	}

	public String getWidgetTimingContent() {
		return sp.getString("widget_timing_content", mContext.getString(R.string.widget_timing_content_default));
	}

	public void setWidgetTimingContent(String timing) {
		sp.edit().putString("widget_timing_content", timing).commit();
		LockOverlayManager.getInstance(mContext).restart();
	}

	public long getWidgetTimingTimestamp() {
		// While unset, the default comes from TimeUtils.getTodayStartMillis() on every call.
		return sp.getLong("widget_timing_timestamp", TimeUtils.getTodayStartMillis());
	}

	public void setWidgetTimingTimestamp(long timestamp) {
		sp.edit().putLong("widget_timing_timestamp", timestamp).commit();
		LockOverlayManager.getInstance(mContext).restart();
	}

	public int getWidgetTimeColor() {
		// Color keys default to 0xffffffff, which is opaque white as an ARGB int.
		return sp.getInt("widget_time_color", 0xffffffff);
	}

	public void setWidgetTimeColor(int color) {
		sp.edit().putInt("widget_time_color", color).commit();
		LockOverlayManager.getInstance(mContext).restart();
	}

	public int getWidgetSentenceColor() {
		return sp.getInt("widget_sentence_color", 0xffffffff);
	}

	public void setWidgetSentenceColor(int color) {
		sp.edit().putInt("widget_sentence_color", color).commit();
		LockOverlayManager.getInstance(mContext).restart();
	}

	public int getWidgetCountdownColor() {
		return sp.getInt("widget_countdown_color", 0xffffffff);
	}

	public void setWidgetCountdownColor(int color) {
		sp.edit().putInt("widget_countdown_color", color).commit();
		LockOverlayManager.getInstance(mContext).restart();
	}

	public int getWidgetTimingColor() {
		return sp.getInt("widget_timing_color", 0xffffffff);
	}

	public void setWidgetTimingColor(int color) {
		sp.edit().putInt("widget_timing_color", color).commit();
		LockOverlayManager.getInstance(mContext).restart();
	}

	public int getWidgetCameraColor() {
		return sp.getInt("widget_camera_color", 0xffffffff);
	}

	public void setWidgetCameraColor(int color) {
		sp.edit().putInt("widget_camera_color", color).commit();
		LockOverlayManager.getInstance(mContext).restart();
	}

	public int getScreenWidth() {
		// -1 means no width has been recorded yet, so callers must treat a negative value as
		// unknown.
		return sp.getInt("screen_width", -1);
	}

	public void setScreenWidth(int screenWidth) {
		// The screen size setters skip the overlay restart.
		sp.edit().putInt("screen_width", screenWidth).commit();
	}

	public int getScreenHeight() {
		return sp.getInt("screen_height", -1);
	}

	public void setScreenHeight(int screenHeight) {
		// Width and height are written in separate commits, so a reader between the two calls can
		// see one updated value and one old one.
		sp.edit().putInt("screen_height", screenHeight).commit();
	}

	public int getDigitalColor() {
		return sp.getInt("digital_color", 0xffffffff);
	}

	public void setDigitalColor(int digitalColor) {
		sp.edit().putInt("digital_color", digitalColor).commit();
		LockOverlayManager.getInstance(mContext).restart();
	}

	public int getDigitalContour() {
		// Contour keys such as this one default to 0, while color keys default to white.
		return sp.getInt("digital_contour", 0);
	}

	public void setDigitalContour(int digitalContour) {
		sp.edit().putInt("digital_contour", digitalContour).commit();
		LockOverlayManager.getInstance(mContext).restart();
	}

	public String getSlideUnlockText() {
		// The slide, lovers and name unlock texts all fall back to the same slide_to_unlock_string
		// resource.
		return sp.getString("slide_unlock_text", mContext.getString(R.string.slide_to_unlock_string));
	}

	public void setSlideUnlockText(String slideUnlockText) {
		sp.edit().putString("slide_unlock_text", slideUnlockText).commit();
		LockOverlayManager.getInstance(mContext).restart();
	}

	public int getSlideUnlockTextColor() {
		return sp.getInt("slide_unlock_text_color", 0xffffffff);
	}

	public void setSlideUnlockTextColor(int slideUnlockTextColor) {
		sp.edit().putInt("slide_unlock_text_color", slideUnlockTextColor).commit();
		LockOverlayManager.getInstance(mContext).restart();
	}

	public String getLoversUnlockText() {
		// The fallback is shared with the slide unlock text, so the two look the same until one of
		// them is set.
		return sp.getString("lovers_unlock_text", mContext.getString(R.string.slide_to_unlock_string));
	}

	public void setLoversUnlockText(String loversUnlockText) {
		sp.edit().putString("lovers_unlock_text", loversUnlockText).commit();
		LockOverlayManager.getInstance(mContext).restart();
	}

	public int getLoversUnlockTextColor() {
		return sp.getInt("lovers_unlock_text_color", 0xffffffff);
	}

	public void setLoversUnlockTextColor(int loversUnlockTextColor) {
		sp.edit().putInt("lovers_unlock_text_color", loversUnlockTextColor).commit();
		LockOverlayManager.getInstance(mContext).restart();
	}

	public String getLoversImagesText() {
		// Falls back to the label_lock_type_mylover resource string while unset.
		return sp.getString("lovers_images_text", mContext.getString(R.string.label_lock_type_mylover));
	}

	public void setLoversImagesText(String loversImagesText) {
		sp.edit().putString("lovers_images_text", loversImagesText).commit();
		LockOverlayManager.getInstance(mContext).restart();
	}

	public int getLoversImagesTextColor() {
		return sp.getInt("lovers_images_text_color", 0xffffffff);
	}

	public void setLoversImagesTextColor(int loversImagesTextColor) {
		sp.edit().putInt("lovers_images_text_color", loversImagesTextColor).commit();
		LockOverlayManager.getInstance(mContext).restart();
	}

	public String getNameUnlockText() {
		return sp.getString("name_unlock_text", mContext.getString(R.string.slide_to_unlock_string));
	}

	public void setNameUnlockText(String nameUnlockText) {
		sp.edit().putString("name_unlock_text", nameUnlockText).commit();
		LockOverlayManager.getInstance(mContext).restart();
	}

	public int getNameUnlockTextColor() {

		return sp.getInt("name_unlock_text_color", 0xffffffff);
	}

	public void setNameUnlockTextColor(int nameUnlockTextColor) {
		sp.edit().putInt("name_unlock_text_color", nameUnlockTextColor).commit();
		LockOverlayManager.getInstance(mContext).restart();
	}

	public String getNameImageText() {
		// Falls back to the label_lock_type_myname resource string while unset.
		return sp.getString("name_image_text", mContext.getString(R.string.label_lock_type_myname));
	}

	public void setNameImageText(String nameImageText) {
		sp.edit().putString("name_image_text", nameImageText).commit();
		LockOverlayManager.getInstance(mContext).restart();
	}

	public int getNameImageTextColor() {
		return sp.getInt("name_image_text_color", 0xffffffff);
	}

	public void setNameImageTextColor(int nameImageTextColor) {
		sp.edit().putInt("name_image_text_color", nameImageTextColor).commit();
		LockOverlayManager.getInstance(mContext).restart();
	}

	public int getNameImageContour() {
		return sp.getInt("name_image_contour", 0);
	}

	public void setNameImageContour(int nameImageContour) {
		sp.edit().putInt("name_image_contour", nameImageContour).commit();
		LockOverlayManager.getInstance(mContext).restart();
	}

	public int getPatternColor() {
		return sp.getInt("pattern_color", 0xffffffff);
	}

	public void setPatternColor(int patternColor) {
		sp.edit().putInt("pattern_color", patternColor).commit();
		LockOverlayManager.getInstance(mContext).restart();
	}

	public int getDpictureColor() {
		return sp.getInt("dpicture_color", 0xffffffff);
	}

	public void setDpictureColor(int dpictureColor) {
		// The picture, ring and pattern color and contour setters all restart the overlay after
		// committing.
		sp.edit().putInt("dpicture_color", dpictureColor).commit();
		LockOverlayManager.getInstance(mContext).restart();
	}

	public int getDpictureContour() {
		return sp.getInt("dpicture_contour", 0);
	}

	public void setDpictureContour(int dpictureContour) {
		sp.edit().putInt("dpicture_contour", dpictureContour).commit();
		LockOverlayManager.getInstance(mContext).restart();
	}

	public int getPpictureColor() {
		return sp.getInt("ppicture_color", 0xffffffff);
	}

	public void setPpictureColor(int ppictureColor) {
		sp.edit().putInt("ppicture_color", ppictureColor).commit();
		LockOverlayManager.getInstance(mContext).restart();
	}

	public int getPpictureContour() {
		return sp.getInt("ppicture_contour", 0);
	}

	public void setPpictureContour(int ppictureContour) {
		sp.edit().putInt("ppicture_contour", ppictureContour).commit();
		LockOverlayManager.getInstance(mContext).restart();
	}


	public int getLpictureContour() {
		// Defaults to 0, like the other contour keys except the two cpattern ones.
		return sp.getInt("lpicture_contour", 0);
	}

	public void setLpictureContour(int lpictureContour) {
		sp.edit().putInt("lpicture_contour", lpictureContour).commit();
		LockOverlayManager.getInstance(mContext).restart();
	}

	public int getRingContour() {
		// Defaults to 0; the matching ring color defaults to white.
		return sp.getInt("ring_contour", 0);
	}

	public void setRingContour(int ringContour) {
		sp.edit().putInt("ring_contour", ringContour).commit();
		LockOverlayManager.getInstance(mContext).restart();
	}

	public int getRingColor() {
		return sp.getInt("ring_color", 0xffffffff);
	}

	public void setRingColor(int ringColor) {
		sp.edit().putInt("ring_color", ringColor).commit();
		LockOverlayManager.getInstance(mContext).restart();
	}

	public int getLpictureColor() {
		return sp.getInt("lpicture_color", 0xffffffff);
	}

	public void setLpictureColor(int lpictureColor) {
		sp.edit().putInt("lpicture_color", lpictureColor).commit();
		LockOverlayManager.getInstance(mContext).restart();
	}

	public int getCpatternContourNormal() {
		// Both cpattern contour keys default to 0xffffffff (white), unlike the other contour keys,
		// which default to 0.
		return sp.getInt("cpattern_contour_normal", 0xffffffff);
	}

	public void setCpatternContourNormal(int cpatternContourNormal) {
		sp.edit().putInt("cpattern_contour_normal", cpatternContourNormal).commit();
		LockOverlayManager.getInstance(mContext).restart();
	}

	public int getCpatternContourTouched() {
		return sp.getInt("cpattern_contour_touched", 0xffffffff);
	}

	public void setCpatternContourTouched(int cpatternContourTouched) {
		sp.edit().putInt("cpattern_contour_touched", cpatternContourTouched).commit();
		LockOverlayManager.getInstance(mContext).restart();
	}

	public boolean isMiuiSettingsTip() {
		// Defaults to false, which means the tip has not been marked as shown.
		return sp.getBoolean("miui_settings_tip", false);
	}

	public void setMiuiSettingsTipShown() {
		// Only ever writes true, and does not restart the overlay.
		sp.edit().putBoolean("miui_settings_tip", true).commit();
	}
}
