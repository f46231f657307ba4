package com.dorvarix.galnolio;

import java.lang.reflect.Field;

/**
 * The app keeps its stores in static singletons, which outlive a Robolectric test (and its
 * application and data folder); reset(), which TestLockerApplication calls before each test, has
 * them built anew for each.
 */
public final class FreshSingletons {

    private static final String[] HOLDERS = {
            "com.dorvarix.galnolio.prefs.AppSettings", "com.dorvarix.galnolio.data.DatabaseHelper",
            "com.dorvarix.galnolio.data.WallpaperDao", "com.dorvarix.galnolio.data.NotificationAppDao",
            "com.dorvarix.galnolio.util.DrawableCache", "com.galnolio.ui.screen.LockOverlayManager",
            "com.dorvarix.galnolio.util.AppIconLoader", "com.dorvarix.galnolio.util.LockerBootstrap",
            "com.dorvarix.galnolio.util.EventRegistry", "com.dorvarix.galnolio.receiver.ScreenStateNotifier"};

    private FreshSingletons() {
    }

    public static void reset() {
        clear("com.dorvarix.galnolio.util.MiuiChecker", "miui");
        clear("com.dorvarix.galnolio.ui.DismissActivity", "activity");
        for (String name : HOLDERS) {
            clear(name, "instance");
        }
    }

    private static void clear(String holder, String name) {
        try {
            Field field = Class.forName(holder).getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
