package com.dorvarix.galnolio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.dorvarix.galnolio.R;
import com.dorvarix.galnolio.ScreenShots;
import com.dorvarix.galnolio.data.WallpaperDao;
import com.dorvarix.galnolio.prefs.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The start: splash stores the screen size and the preset wallpapers, then opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensMainScreenWithFiveDrawerRows() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        AppSettings settings = AppSettings.getInstance(splash.get());
        assertTrue(settings.getScreenWidth() > 0 && settings.getScreenHeight() > 0);
        int presets = RuntimeEnvironment.getApplication().getAssets().list("wallpapers").length;
        assertTrue(presets > 0);
        assertEquals(presets, WallpaperDao.getInstance(splash.get()).getAllWallpapers().size());

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainStageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        MainStageActivity main = Robolectric.buildActivity(MainStageActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        ListView drawer = main.findViewById(R.id.navdrawer);
        assertEquals(5, drawer.getAdapter().getCount());

        // A second start does not seed the presets again.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(presets, WallpaperDao.getInstance(main).getAllWallpapers().size());
    }

    /** The README's start: pictures of the splash (before its reveal) and of the main screen. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void screensArePictured() throws Exception {
        MainStageActivity main = Robolectric.buildActivity(MainStageActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(ScreenShots.save(main, "main").length() > 0);
        // Last, with no idling after it: the reveal's render-node animator never ends in this mode.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(ScreenShots.save(splash, "splash").length() > 0);
    }
}
