package com.dorvarix.galnolio.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.dorvarix.galnolio.ui.LockScreenActivity;

import com.dorvarix.galnolio.R;

/**
 * Utility methods that hand the user over to other applications and screens.
 * 
 */
public final class AppUtils {
  private static final String TAG = AppUtils.class.getSimpleName();

  /**
   * The request code of the accessibility settings; NotificationSettingsFragment waits for it.
   */
  private static final int REQUEST_ACCESSIBILITY_SETTINGS = 66;

  /**
   * Finish an unlock that the camera icon of the lock screen asked for: open the camera. The
   * caller hides the lock overlay.
   * 
   * @param context
   *          The context of the lock screen.
   */
  public static void unlockScreen(Context context) {
    openCamera(context);
  }

  /**
   * Open the still image camera.
   * 
   * @param context
   *          The context to start the camera with, may be a service.
   */
  public static void openCamera(Context context) {
    final Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
    startActivity(context, intent, R.string.camera_not_found);
  }

  /**
   * Return the label of the application.
   * 
   * @param context
   *          The context to read the label with.
   * @param packageName
   *          The package of the application.
   * @return The label, or the package name if the application is not installed.
   */
  public static String getAppLabel(Context context, String packageName) {
    if (packageName == null) {
      return "";
    }
    final PackageManager packageManager = context.getPackageManager();
    try {
      return packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0))
          .toString();
    } catch (PackageManager.NameNotFoundException e) {
      LogUtils.logError(TAG, e);
      return packageName;
    }
  }

  /**
   * Open the page of the application in the market app, to rate or update it.
   * 
   * @param context
   *          The context to start the market with.
   * @param packageName
   *          The package of the application.
   */
  public static void openMarketPage(Context context, String packageName) {
    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
        + packageName));
    startActivity(context, intent, R.string.no_market_founded);
  }

  /**
   * Write a feedback mail about this application.
   * 
   * @param context
   *          The context to start the mail app with.
   */
  public static void sendFeedback(Context context) {
    final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
    intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + " "
        + context.getString(R.string.feedback));
    startActivity(context, intent, R.string.email_not_found);
  }

  /**
   * Lock the device now through LockScreenActivity.
   * 
   * @param context
   *          The context to start the activity with.
   */
  public static void oneKeyLock(Context context) {
    final Intent intent = new Intent(context, LockScreenActivity.class);
    startActivity(context, intent, R.string.action_not_support);
  }

  /**
   * Open the accessibility settings, where the user turns the notification service of this app on
   * or off; the fragment gets request code 66 back.
   * 
   * @param fragment
   *          The fragment waiting for the result.
   */
  public static void openAccessibilitySettings(Fragment fragment) {
    final Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
    try {
      fragment.startActivityForResult(intent, REQUEST_ACCESSIBILITY_SETTINGS);
    } catch (ActivityNotFoundException e) {
      LogUtils.logError(TAG, e);
      Toast.makeText(fragment.getActivity(), R.string.action_not_support, Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Start the activity, in a new task when the context is no activity; show the message if no
   * application takes the intent.
   */
  private static void startActivity(Context context, Intent intent, int notFoundMessage) {
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    try {
      context.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      LogUtils.logError(TAG, e);
      Toast.makeText(context, notFoundMessage, Toast.LENGTH_SHORT).show();
    }
  }
}
