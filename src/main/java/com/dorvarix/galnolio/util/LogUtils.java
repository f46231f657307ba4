package com.dorvarix.galnolio.util;

import android.util.Log;

/**
 * The utility method of logging.
 * 
 */
public final class LogUtils {
  /**
   * Print the passed throwable to the output device.
   * 
   * @param tag
   *          The tag of log.
   * @param t
   *          The throwable to log it.
   */
  public static void logError(String tag, Throwable t) {
    Log.e(tag, "", t);
  }
}
