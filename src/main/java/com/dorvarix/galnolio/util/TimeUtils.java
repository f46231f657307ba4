package com.dorvarix.galnolio.util;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import com.dorvarix.galnolio.R;

/**
 * Utility methods of time.
 * 
 */
public final class TimeUtils {
  private static SimpleDateFormat timeFormat = new SimpleDateFormat(
      "HH:mm:ss");

  /**
   * Return the millis of the next day start.
   * 
   * @return The millis of the next day start.
   */
  public static long getNextDayStartMillis() {
    final Calendar calendar = Calendar.getInstance();
    calendar.setTime(new Date());
    calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
        calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    calendar.add(Calendar.DAY_OF_MONTH, +1);
    return calendar.getTimeInMillis();
  }

  /**
   * Format the specific time to string.
   * 
   * @param time
   *          The specific time.
   * @return The formatted time.
   */
  public static String formatElapsed(Context context, long time) {
    timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    final String formattedTime;
    if (time >= DateUtils.DAY_IN_MILLIS) {
      final long days = time / DateUtils.DAY_IN_MILLIS;
      final String hour = timeFormat.format(time - (days * DateUtils.DAY_IN_MILLIS));
      formattedTime = String.format(context.getString(R.string.time_format),
          days, hour);
    } else {
      formattedTime = timeFormat.format(time);
    }
    return formattedTime;
  }

  /**
   * Return the millis of the today start(00:00:00.000).
   * 
   * @return the millis of the today start.
   */
  public static long getTodayStartMillis() {
    final Calendar calendar = Calendar.getInstance();
    calendar.setTime(new Date());
    calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
        calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    return calendar.getTimeInMillis();
  }

}
