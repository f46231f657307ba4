/*
 * Robolectric tests that lock the screen through the SCREEN_OFF broadcast, start the
 * DismissActivity the service asks for, and lay out the single lock window at 480x800. They then
 * drive the window with clicks and touch events. setUp stores a known pattern and the digits 2580,
 * hashed the way the create screens hash them. lock, toUnlockPage, draw and enterRight build on
 * each other, and unlocked means the window is gone and DismissActivity is finishing.
 */
package com.dorvarix.galnolio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvarix.galnolio.R;
import com.dorvarix.galnolio.ScreenShots;
import com.dorvarix.galnolio.data.WallpaperDao;
import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.ui.DismissActivity;
import com.dorvarix.galnolio.ui.view.Cell;
import com.dorvarix.galnolio.util.CellCodec;
import com.dorvarix.galnolio.util.Md5Util;
import com.galnolio.ui.screen.LockOverlayManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The lock overlay of the service: styles, unlock modes, camera icon, settings changes. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    /**
     * The stored pattern; drawing only its first three cells is the wrong attempt in the pattern
     * test.
     */
    private static final List<Cell> PATTERN = Arrays.asList(Cell.of(0, 0), Cell.of(1, 0), Cell.of(2, 0), Cell.of(2, 1));

    private Application app;
    private AppSettings settings;
    private DismissActivity dismissActivity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        settings = AppSettings.getInstance(app);
        // Wallpapers are loaded so the lock pages have one to show; the style test checks that
        // iv_image has a drawable.
        WallpaperDao.getInstance(app).loadAssetWallpapers(app);
        // The service is created first so the SCREEN_OFF broadcast in lock() has something to
        // react to.
        Robolectric.buildService(LockerService.class).create();
        // The system keyguard is up while the screen is off. DismissActivity asks it away with no
        // callback, which Robolectric's KeyguardManager only takes while locked (else it throws).
        shadowOf((KeyguardManager) app.getSystemService(Application.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        // As the create screens store them.
        settings.setPatternPassword(Md5Util.md5Hex(CellCodec.encodeCells(PATTERN)));
        // 2580 is the sequence the digit tests type with the 2, 5, 8 and 0 keys.
        settings.setDigitalPassword(Md5Util.md5Hex("2580"));
    }

    private static void idle(long ms) {
        // idleFor runs main-looper work due within ms and advances the clock: idle(200) reaches
        // the keypad check, and idle(1000) reaches the pattern clear task.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The screen goes off: the lock window, laid out, with the DismissActivity the service started. */
    private View lock() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // idle(0) runs what the broadcast posted without moving the clock forward.
        idle(0);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DismissActivity.class.getName(), started.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so it can later be found
        // finishing.
        dismissActivity = Robolectric.buildActivity(DismissActivity.class, started).setup().get();
        List<View> windows = LockState.windows(app);
        // Exactly one lock window must exist; a second one would mean an earlier lock was never
        // hidden.
        assertEquals(1, windows.size());
        View root = windows.get(0);
        // The window is laid out by hand so views have bounds for clicks and touch coordinates.
        layout(root);
        return root;
    }

    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    private boolean unlocked() {
        // Both conditions are required: the overlay must be removed and the DismissActivity must
        // be finishing.
        return LockState.windows(app).isEmpty() && dismissActivity.isFinishing();
    }

    /** Swipes to the unlock page (page 0). */
    private static void toUnlockPage(View root) {
        ((ViewPager) root.findViewById(R.id.vp_pager)).setCurrentItem(0, false);
        idle(0);
        // The layout is repeated after the jump so page 0's views get bounds before they are
        // touched.
        layout(root);
    }

    /** Lets the pager's page scroll end (it moves on drawing). */
    private static void settle(View root) {
        idle(1000);
        layout(root);
        // ViewPager advances its scroll in computeScroll, which draw calls, so drawing once lets
        // the scroll finish.
        root.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
    }

    private static void draw(View root, View grid, List<Cell> cells) {
        int[] at = new int[2];
        // Events go to the root, so points are in window coordinates. A cell's centre is at
        // (column + 0.5) / 3 of the grid's width: on a 300px grid, column 2 lies 250px right of
        // the grid's left edge.
        grid.getLocationInWindow(at);
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.size(); i++) {
            float x = at[0] + grid.getWidth() * (cells.get(i).getColumn() + 0.5f) / 3;
            float y = at[1] + grid.getHeight() * (cells.get(i).getRow() + 0.5f) / 3;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // Moves are 10ms apart, and the final UP comes 5ms after the last move, at the same
            // point.
            root.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, action, x, y, 0));
            if (i == cells.size() - 1) {
                root.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10 + 5, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachStyleShowsItsTextWidgetsAndWallpaper() throws Exception {
        // Indexed by style: 0 slide, 1 lovers, 2 name.
        String[] texts = {"Slide me", "For you", "Hello Ann"};
        int[] colors = {0xffffff00, 0xffff80c0, 0xff80ffff};
        settings.setSlideUnlockText(texts[0]);
        settings.setSlideUnlockTextColor(colors[0]);
        settings.setLoversUnlockText(texts[1]);
        settings.setLoversUnlockTextColor(colors[1]);
        settings.setLoversImagesText("Tom & Ann");
        settings.setNameUnlockText(texts[2]);
        settings.setNameUnlockTextColor(colors[2]);
        settings.setNameImageText("Ann");
        for (int style = 0; style < 3; style++) {
            settings.setLockerScreenType(style);
            if (style == 2) {
                // Turning countdown and timing off for style 2 leaves its widget pager two pages
                // instead of four.
                settings.setWidgetCountdown(false);
                settings.setWidgetTiming(false);
            }
            View root = lock();
            // The lock opens on page 1; page 0 is the unlock page.
            assertEquals(1, ((ViewPager) root.findViewById(R.id.vp_pager)).getCurrentItem());
            assertNotNull(((ImageView) root.findViewById(R.id.iv_image)).getDrawable());
            TextView shimmer = root.findViewById(R.id.shimmer_tv);
            assertEquals(texts[style], shimmer.getText().toString());
            assertEquals(colors[style], shimmer.getCurrentTextColor());
            // Time, sentence, countdown, timing; the name style here without the last two.
            assertEquals(style == 2 ? 2 : 4, ((ViewPager) root.findViewById(R.id.vp_widget_pager)).getAdapter().getCount());
            // Style 0 has no pictures text to check.
            if (style > 0) {
                TextView images = root.findViewById(style == 1 ? R.id.tv_images_text : R.id.tv_name_image_text);
                assertEquals(style == 1 ? "Tom & Ann" : "Ann", images.getText().toString());
            }
            ScreenShots.save(root, "lock_style_" + style);
            // Hiding between styles keeps lock() at exactly one window.
            LockOverlayManager.getInstance(app).hide();
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void patternModesUnlockWithThePatternTheCreateScreensStore() throws Exception {
        // Modes 1 and 4 draw on lpv_lockview and mode 5 on lppv_lockview, matching grids by index.
        int[] modes = {1, 4, 5};
        int[] grids = {R.id.lpv_lockview, R.id.lpv_lockview, R.id.lppv_lockview};
        for (int m = 0; m < modes.length; m++) {
            settings.setLockerModeType(modes[m]);
            View root = lock();
            toUnlockPage(root);
            assertFalse(unlocked());
            View grid = root.findViewById(grids[m]);
            TextView hint = root.findViewById(R.id.tv_draw_pattern);
            // Wrong: the hint says so, and a second later the pattern and hint are cleared.
            draw(root, grid, PATTERN.subList(0, 3));
            // Three of the four cells is a wrong pattern, so the hint switches to the
            // wrong-password text at once.
            assertEquals(app.getString(R.string.password_wrong), hint.getText().toString());
            ScreenShots.save(root, "lock_mode_" + modes[m]);
            if (modes[m] == 5) {
                // The custom pictures turn red.
                Bitmap drawn = Bitmap.createBitmap(grid.getWidth(), grid.getHeight(), Bitmap.Config.ARGB_8888);
                grid.draw(new Canvas(drawn));
                int pixel = drawn.getPixel(grid.getWidth() / 6, grid.getHeight() / 6);
                // The point at a sixth of the width and height is the centre of the top-left cell;
                // red must exceed green by more than 60.
                assertTrue(Color.red(pixel) - Color.green(pixel) > 60);
            }
            // One second reaches the clear task the wrong attempt posted.
            idle(1000);
            assertEquals(app.getString(R.string.draw_pattern_password), hint.getText().toString());
            assertFalse(unlocked());
            draw(root, grid, PATTERN);
            // idle(0) runs whatever the success path posted, such as the clear task.
            idle(0);
            assertTrue("mode " + modes[m], unlocked());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void digitModesUnlockWithTheDigitsTheCreateScreensStore() throws Exception {
        int[] modes = {2, 3, 6, 7};
        // Each row lists a mode's key ids in the order 0, 1, 2, 5, 8, delete, because each keypad
        // layout uses its own ids.
        int[][] keys = {
                {R.id.hfibv_0, R.id.hfibv_1, R.id.hfibv_2, R.id.hfibv_5, R.id.hfibv_8, R.id.btn_del},
                {R.id.fibv_0, R.id.fibv_1, R.id.fibv_2, R.id.fibv_5, R.id.fibv_8, R.id.fibv_del},
                {R.id.fbv_0, R.id.fbv_1, R.id.fbv_2, R.id.fbv_5, R.id.fbv_8, R.id.fbv_del},
                {R.id.fibv_0, R.id.fibv_1, R.id.fibv_2, R.id.fibv_5, R.id.fibv_8, R.id.btn_del}};
        for (int m = 0; m < modes.length; m++) {
            settings.setLockerModeType(modes[m]);
            View root = lock();
            toUnlockPage(root);
            ViewGroup dots = root.findViewById(R.id.edi_indicator);
            int[] key = keys[m];
            // 2, 5, 8, del, 1: three dots; then a fourth digit, wrong: the dots empty.
            for (int k : new int[] {key[2], key[3], key[4], key[5], key[1]}) {
                root.findViewById(k).performClick();
            }
            // 2, 5, 8 then delete leaves 25, and 1 makes 251; with three digits the check changes
            // nothing, so three dots stay lit.
            idle(200);
            assertEquals(3, selected(dots));
            ScreenShots.save(root, "lock_mode_" + modes[m]);
            // 0 makes 2510, four digits that are wrong, so the check empties the input and the
            // dots.
            root.findViewById(key[0]).performClick();
            idle(200);
            assertEquals(0, selected(dots));
            assertFalse(unlocked());
            // Right after a wrong one: 2580.
            for (int k : new int[] {key[2], key[3], key[4], key[0]}) {
                root.findViewById(k).performClick();
            }
            idle(200);
            assertTrue("mode " + modes[m], unlocked());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cameraIconOpensTheCameraAtOnceWithoutPasswordElseAfterTheRightInput() throws Exception {
        settings.setWidgetCameraColor(0xff00ff00);
        View root = lock();
        ImageView camera = root.findViewById(R.id.iv_camera);
        assertEquals(View.VISIBLE, camera.getVisibility());
        Bitmap icon = ((BitmapDrawable) camera.getDrawable()).getBitmap();
        // Every clearly opaque pixel must be near the green set as the camera colour.
        int opaque = 0;
        for (int x = 0; x < icon.getWidth(); x++) {
            for (int y = 0; y < icon.getHeight(); y++) {
                int pixel = icon.getPixel(x, y);
                if (Color.alpha(pixel) > 128) {
                    opaque++;
                    assertTrue(Color.green(pixel) > 200 && Color.red(pixel) < 60 && Color.blue(pixel) < 60);
                }
            }
        }
        // Requiring at least one opaque pixel stops an empty icon from passing the colour loop.
        assertTrue(opaque > 0);
        // Mode 0 (no password): the camera icon unlocks to the camera...
        camera.performClick();
        // Mode 0 is the default, so no mode is set before this click.
        assertTrue(unlocked());
        assertCameraOpened(true);
        // ...and reaching the unlock page just unlocks.
        toUnlockPage(lock());
        assertTrue(unlocked());
        assertCameraOpened(false);

        // With a password the icon leads to the unlock page; the camera opens once, after the
        // right input (each mode class has its own success path).
        for (int mode : new int[] {1, 3, 5, 6}) {
            settings.setLockerModeType(mode);
            root = lock();
            root.findViewById(R.id.iv_camera).performClick();
            idle(0);
            // With a password, the camera click moves the pager to the unlock page instead of
            // unlocking.
            assertEquals(0, ((ViewPager) root.findViewById(R.id.vp_pager)).getCurrentItem());
            assertFalse(unlocked());
            assertCameraOpened(false);
            // The scroll must finish so the touched views sit where layout puts them.
            settle(root);
            enterRight(root, mode);
            assertTrue("mode " + mode, unlocked());
            assertCameraOpened(true);
            // A second started activity would mean the camera was opened twice.
            assertNull("mode " + mode, shadowOf(app).getNextStartedActivity());
        }
        // Going back to the lock page forgets the camera.
        root = lock();
        root.findViewById(R.id.iv_camera).performClick();
        ((ViewPager) root.findViewById(R.id.vp_pager)).setCurrentItem(1, false);
        toUnlockPage(root);
        enterRight(root, 6);
        assertTrue(unlocked());
        assertCameraOpened(false);

        settings.setWidgetCamera(false);
        // setWidgetCamera(false) hides the icon from the next lock on.
        assertEquals(View.GONE, lock().findViewById(R.id.iv_camera).getVisibility());
    }

    private void assertCameraOpened(boolean opened) {
        // getNextStartedActivity consumes the intent, so each call sees the next start, or null.
        Intent started = shadowOf(app).getNextStartedActivity();
        if (!opened) {
            assertNull(started);
            return;
        }
        // The camera is another app: the still image camera, in its own task.
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, started.getAction());
        // The camera intent must carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    private static void enterRight(View root, int mode) {
        layout(root);
        // Patterns are drawn and then given idle(0); mode 3 types on fibv keys, and the remaining
        // modes on fbv keys.
        if (mode == 1 || mode == 5) {
            draw(root, root.findViewById(mode == 1 ? R.id.lpv_lockview : R.id.lppv_lockview), PATTERN);
            idle(0);
        } else if (mode == 3) {
            type(root, R.id.fibv_2, R.id.fibv_5, R.id.fibv_8, R.id.fibv_0);
        } else {
            type(root, R.id.fbv_2, R.id.fbv_5, R.id.fbv_8, R.id.fbv_0);
        }
    }

    private static void type(View root, int... keys) {
        for (int key : keys) {
            root.findViewById(key).performClick();
        }
        // 200ms reaches the keypad's delayed check.
        idle(200);
    }

    @Test
    public void settingsChangeRebuildsTheLockForTheNextLock() {
        View first = lock();
        TextView shimmer = first.findViewById(R.id.shimmer_tv);
        // Default settings show the slide text and the clock, and mode 0 unlocks on reaching the
        // unlock page.
        assertEquals(app.getString(R.string.slide_to_unlock_string), shimmer.getText().toString());
        assertNotNull(first.findViewById(R.id.sdc_clock));
        toUnlockPage(first);
        assertTrue(unlocked());

        settings.setLockerScreenType(2);
        settings.setNameUnlockText("Hi Ann");
        settings.setNameUnlockTextColor(0xffff0000);
        settings.setLockerModeType(6);
        settings.setWidgetTime(false);
        settings.setWidgetSentenceContent("Carpe diem");
        settings.setWidgetSentenceColor(0xff00ffff);
        // All these settings changed between locks, so the new window must reflect every one.
        View next = lock();
        shimmer = next.findViewById(R.id.shimmer_tv);
        assertEquals("Hi Ann", shimmer.getText().toString());
        assertEquals(0xffff0000, shimmer.getCurrentTextColor());
        assertNotNull(next.findViewById(R.id.tv_name_image_text));
        assertNull(next.findViewById(R.id.sdc_clock));
        TextView sentence = next.findViewById(R.id.tv_sentence);
        assertEquals("Carpe diem", sentence.getText().toString());
        assertEquals(0xff00ffff, sentence.getCurrentTextColor());
        // dpv_password_view is the keypad shown for mode 6.
        assertNotNull(next.findViewById(R.id.dpv_password_view));

        // A change while the lock shows takes effect at the next lock; this one still unlocks.
        settings.setNameUnlockText("Later");
        // The showing lock keeps the text it was built with.
        assertEquals("Hi Ann", shimmer.getText().toString());
        toUnlockPage(next);
        enterRight(next, 6);
        assertTrue(unlocked());
        assertEquals("Later", ((TextView) lock().findViewById(R.id.shimmer_tv)).getText().toString());
    }

    private static int selected(ViewGroup dots) {
        int count = 0;
        for (int i = 0; i < dots.getChildCount(); i++) {
            // A selected child of the indicator counts as one entered digit.
            count += dots.getChildAt(i).isSelected() ? 1 : 0;
        }
        return count;
    }
}
