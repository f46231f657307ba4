package com.galnolio.ui.screen;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.dorvarix.galnolio.ui.DismissActivity;
import com.dorvarix.galnolio.util.ScreenUtils;

/**
 * Screen lock overlay shown as a system alert window on top of any screen.
 * 
 * This class holds the lock host view and the layout params of the overlay.
 */
public class LockOverlayManager implements LockDismissListener {

	public static int uiFlags = LayoutParams.FLAG_LAYOUT_IN_SCREEN | LayoutParams.FLAG_LAYOUT_INSET_DECOR;

	private static LockOverlayManager instance;

	/** the global window manager service isntance **/
	private WindowManager windowManager;

	/** the layout params for lock overlay **/
	private WindowManager.LayoutParams layoutParams;

	/** Context instance. **/
	private Context context;

	/** Indicate whether the lock screen is already shown. **/
	private boolean shown;

	/** the lock host view. **/
	private LockerView lockHost;

	private View overlayView;

	private LockOverlayManager(Context context) {
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				LayoutParams.TYPE_SYSTEM_ALERT,
				uiFlags,
				PixelFormat.TRANSPARENT);
		layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		layoutParams.gravity = Gravity.TOP;

		this.layoutParams = layoutParams;
		this.context = context;
		this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	public static LockOverlayManager getInstance(Context context) {
		if (instance == null) {
			synchronized (LockOverlayManager.class) {
				if (instance == null) {
					instance = new LockOverlayManager(context);
				}
			}
		}

		return instance;
	}

	public final void show() {
		if (lockHost == null) {
			lockHost = new LockerView(context);
			lockHost.setCallback(this);
			lockHost.setup();
		}

		if (!shown) {
			shown = true;
			overlayView = lockHost.getRootView();
			windowManager.addView(overlayView, layoutParams);

			if (ScreenUtils.hasNavigationBar(context.getResources())) {
				overlayView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						);
				
			}
			
			lockHost.showWallpaper();
		} else {
			lockHost.showContent();
		}
	}

	@Override
	public final void onDismiss() {
		if (shown) {
			Activity activity = DismissActivity.getActivity();
			if (activity != null) {
				activity.finish();
			}

			shown = false;
			windowManager.removeView(overlayView);
		}
	}

	/**
	 * Hide the lock view from the device.
	 */
	public final void hide() {
		if (shown) {
			Activity activity = DismissActivity.getActivity();
			if (activity != null) {
				activity.finish();
			}

			shown = false;
			windowManager.removeView(overlayView);
		}
	}

	/**
	 * Recreate the lock host view.
	 */
	public final void restart() {
		lockHost = null;

		System.gc();

		lockHost = new LockerView(context);
		lockHost.setCallback(this);
		lockHost.setup();
	}
}
