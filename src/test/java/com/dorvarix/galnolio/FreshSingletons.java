package com.dorvarix.galnolio;

import java.lang.reflect.Field;

/**
 * The app keeps its stores in static singletons, which outlive a Robolectric test (and its
 * application and data folder); reset() before and after a test has them built anew for each.
 */
public final class FreshSingletons {

    private static final String[] HOLDERS = {
            "com.dorvarix.galnolio.prefs.AppSettings", "com.dorvarix.galnolio.data.DatabaseHelper",
            "com.dorvarix.galnolio.data.WallpaperDao", "com.dorvarix.galnolio.data.NotificationAppDao",
            "com.dorvarix.galnolio.util.DrawableCache", "com.galnolio.ui.screen.LockOverlayManager"};

    private FreshSingletons() {
    }

    public static void reset() throws Exception {
        for (String name : HOLDERS) {
            Field field = Class.forName(name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }
}
