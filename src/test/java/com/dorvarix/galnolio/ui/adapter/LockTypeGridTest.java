/*
 * Drives the main screen's unlock-type grid. The test finds the grid inside the stage fragment's
 * child pages and clicks row 0 to make "none" current at once. It then clicks each of rows 1-7 and
 * checks the PreViewActivity intent that each click sends. It builds that preview from the
 * captured intent and checks its title, its settings fragment and its Apply button. SETTINGS and
 * LABELS are indexed by type number. The row helper lays the grid out again before each lookup so
 * that its rows exist as children.
 */
package com.dorvarix.galnolio.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;

import com.dorvarix.galnolio.R;
import com.dorvarix.galnolio.ScreenShots;
import com.dorvarix.galnolio.Touches;
import com.dorvarix.galnolio.data.WallpaperDao;
import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.ui.MainStageActivity;
import com.dorvarix.galnolio.ui.PreViewActivity;
import com.dorvarix.galnolio.ui.fragment.DigitalUnlockSettingsFragment;
import com.dorvarix.galnolio.ui.fragment.HeartUnlockSettingsFragment;
import com.dorvarix.galnolio.ui.fragment.LockTypeFragment;
import com.dorvarix.galnolio.ui.fragment.PicturePatternSettingsFragment;
import com.dorvarix.galnolio.ui.fragment.PatternSettingsFragment;
import com.dorvarix.galnolio.ui.fragment.CustomPatternSettingsFragment;
import com.dorvarix.galnolio.ui.fragment.PictureUnlockSettingsFragment;
import com.dorvarix.galnolio.ui.fragment.RingUnlockSettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The unlock-type grid of the main screen: "none" at once, types 1-7 through their settings. */
@RunWith(RobolectricTestRunner.class)
public class LockTypeGridTest {

    /**
     * Indexed by type number in grid order. Entry 0 is null because type 0 opens no settings
     * screen, and the loop below never reads it.
     */
    static final Class<?>[] SETTINGS = {null, PicturePatternSettingsFragment.class,
            HeartUnlockSettingsFragment.class, PictureUnlockSettingsFragment.class,
            PatternSettingsFragment.class, CustomPatternSettingsFragment.class,
            DigitalUnlockSettingsFragment.class, RingUnlockSettingsFragment.class};
    /**
     * The action-bar title each preview must show, indexed the same way as SETTINGS.
     */
    static final int[] LABELS = {R.string.label_lock_type_none, R.string.label_lock_type_ppicture,
            R.string.label_lock_type_lpicture, R.string.label_lock_type_dpicture,
            R.string.label_lock_type_pattern, R.string.label_lock_type_cpattern,
            R.string.label_lock_type_digit, R.string.label_lock_type_ring};

    /** Also pictures each type's settings screen (target/screens/unlock_settings_<type>.png). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void noneIsSetAtOnceAndEachTypeOpensItsSettings() throws Exception {
        // setup() takes the activity through create, start and resume, so the stage fragment and
        // its pager exist.
        MainStageActivity main = Robolectric.buildActivity(MainStageActivity.class).setup().get();
        // Runs the tasks posted during setup, so the pager's pages are attached before the search
        // below.
        ShadowLooper.idleMainLooper();
        AppSettings settings = AppSettings.getInstance(main);
        WallpaperDao.getInstance(main).loadAssetWallpapers(main); // as the splash does
        // Starting from type 6 makes the click on row 0 a real change, and lets the test check
        // that row 6's flag goes away.
        settings.setLockerModeType(6);
        // If no LockTypeFragment is attached, this stays null and row() fails on it.
        GridView grid = null; // the second page of the stage pager
        Fragment stage = main.getSupportFragmentManager().findFragmentById(R.id.rl_fragment_container);
        for (Fragment page : stage.getChildFragmentManager().getFragments()) {
            if (page instanceof LockTypeFragment) {
                grid = page.getView().findViewById(R.id.gv_lock_type);
            }
        }
        View none = row(grid, 0);
        // Type 6 is current, so the "none" row is not flagged yet.
        assertEquals(View.GONE, none.findViewById(R.id.iv_current_flag).getVisibility());

        none.performClick();
        // Lets the refresh that follows the click run before the flags are read again.
        ShadowLooper.idleMainLooper();
        assertEquals(0, settings.getLockerModeType());
        // The row is fetched again after the new layout, because the grid may have rebound its
        // child views.
        assertEquals(View.VISIBLE, row(grid, 0).findViewById(R.id.iv_current_flag).getVisibility());
        assertEquals(View.GONE, row(grid, 6).findViewById(R.id.iv_current_flag).getVisibility());
        row(grid, 0).performClick(); // the current type: the flag wobbles, nothing opens
        assertEquals(0, settings.getLockerModeType());
        // Neither click on row 0 started an activity.
        assertNull(shadowOf(main).getNextStartedActivity());

        for (int type = 1; type <= 7; type++) {
            row(grid, type).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(PreViewActivity.class.getName(), intent.getComponent().getClassName());
            // params_data 2 goes with an unlock type, while a style sends 1 (see
            // MainStageFragmentTest). params_data1 carries the type number itself.
            assertEquals(2, intent.getIntExtra("params_data", 0));
            assertEquals(type, intent.getIntExtra("params_data1", 0));
            // A click only opens the preview; the stored mode stays 0 until Apply is pressed
            // there.
            assertEquals(0, settings.getLockerModeType());

            PreViewActivity preview = Robolectric.buildActivity(PreViewActivity.class, intent).setup().get();
            ShadowLooper.idleMainLooper();
            assertEquals(main.getString(LABELS[type]), preview.getActionBar().getTitle().toString());
            assertEquals(SETTINGS[type], preview.getSupportFragmentManager()
                    .findFragmentById(R.id.fl_fragment_container).getClass());
            // isShown() is true only if the button and every ancestor are visible.
            assertTrue(preview.findViewById(R.id.tv_apply).isShown());
            if (type == 4) { // a pattern tried on the live preview shows in the pattern colour...
                Touches.drawPattern(preview.findViewById(R.id.lpv_lockview), 0, 4, 8, 5);
                assertEquals(settings.getPatternColor(), firstCell(preview));
            }
            // Taken after the colour check and before the one-second wait, so type 4's picture
            // still shows the drawn pattern.
            ScreenShots.save(preview, "unlock_settings_" + type);
            if (type == 4) { // ...and is wiped a second later
                // Advances the main looper's clock by one second and runs whatever was scheduled
                // in that time.
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                // Alpha 0 means nothing is drawn at that point any more.
                assertEquals(0, Color.alpha(firstCell(preview)));
            }
        }
    }

    /** The drawn colour at the centre of the pattern grid's first cell. */
    private static int firstCell(PreViewActivity preview) {
        View pattern = preview.findViewById(R.id.lpv_lockview);
        // The view must already be laid out; a zero width or height makes createBitmap throw.
        Bitmap drawn = Bitmap.createBitmap(pattern.getWidth(), pattern.getHeight(), Bitmap.Config.ARGB_8888);
        pattern.draw(new Canvas(drawn));
        // Width / 6 is the centre of the first of three equal columns: for a 480 px wide view, x =
        // 80, the middle of 0-160. The same holds for the height.
        return drawn.getPixel(pattern.getWidth() / 6, pattern.getHeight() / 6);
    }

    /**
     * The grid is measured at exactly 480 x 1600 and laid out every time, so it has child views
     * even though no window draws it.
     */
    private static View row(GridView grid, int position) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 1600);
        // Turns an adapter position into a child index: with first visible 0, position 6 gives
        // child 6. Positions that are off screen give null.
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }
}
