/*
 * Tests drawer row 2, the widget overview. @Before sets Robolectric's clock to the real time and
 * opens row 2. It then pauses the choreographer and steps to the next whole second, which it keeps
 * as now. Each test writes widget settings relative to now and then pauses and resumes the
 * activity so the fragment reads them again, which makes the expected countdown and timing strings
 * exact. text() and selected() read views under the fragment's root.
 */
package com.dorvarix.galnolio.ui.fragment;

import static com.dorvarix.galnolio.ui.WidgetSettingsActivityTest.assertDateBetween;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvarix.galnolio.R;
import com.dorvarix.galnolio.ScreenShots;
import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.ui.MainStageActivity;
import com.dorvarix.galnolio.ui.WidgetSettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystem;

import java.time.Instant;
import java.util.concurrent.TimeUnit;

/**
 * Drawer row 2: the widget overview. The time views read System.currentTimeMillis, which only
 * instrumented classes take from Robolectric's clock; the clock is set to now.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dorvarix.galnolio.ui.view")
public class MainScreenFragmentTest {

    /**
     * Milliseconds in one hour.
     */
    private static final long HOUR = 3600000L;

    private AppSettings settings;
    private ActivityController<MainStageActivity> main;
    /**
     * A whole second of the app's clock; the tests set their timestamps relative to it.
     */
    private long now;
    private long opened; // the real clock before the overview read it for its date
    private View root;

    @Before
    public void start() throws Exception {
        // Puts the app's clock at the real time, so the dates the overview shows can be checked
        // against the system clock.
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
        settings = AppSettings.getInstance(RuntimeEnvironment.getApplication());
        // Read before the activity is built, so it is a lower bound for the date shown.
        opened = System.currentTimeMillis();
        main = Robolectric.buildActivity(MainStageActivity.class).setup();
        ListView drawer = main.get().findViewById(R.id.navdrawer);
        // Opens drawer position 2. No row view is passed, only the position and id.
        drawer.performItemClick(null, 2, 2);
        ShadowLooper.idleMainLooper();
        // The fragment is found by its TAG; its root is shared by text() and selected().
        root = main.get().getSupportFragmentManager().findFragmentByTag(MainScreenFragment.TAG).getView();
        ShadowChoreographer.setPaused(true); // frames then keep to the clock instead of moving it
        // On a whole second of the app's clock, so the ticking texts are exact.
        ShadowLooper.idleMainLooper(1000 - ShadowSystem.currentTimeMillis() % 1000, TimeUnit.MILLISECONDS);
        now = ShadowSystem.currentTimeMillis();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void overviewShowsWidgetsTicksAndOpensEachSettings() throws Exception {
        settings.setWidgetTime(false);
        settings.setWidgetSentenceContent("Carpe diem");
        settings.setWidgetCountdownContent("Holidays");
        settings.setWidgetTimingContent("Together");
        // The countdown ends 2 h 5 s after now, and the timing started 3 s before it.
        settings.setWidgetCountdownTimestamp(now + 2 * HOUR + 5000);
        settings.setWidgetTimingTimestamp(now - 3000);
        // Pausing and resuming makes the overview read the settings written above.
        main.pause().resume(); // as on coming back

        // The upper bound for the date: the shown date must fall between opened and later.
        long later = System.currentTimeMillis();
        assertDateBetween(main.get(), opened, later, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR,
                text(R.id.tv_date));
        assertDateBetween(main.get(), opened, later, DateUtils.FORMAT_SHOW_WEEKDAY, text(R.id.tv_week));
        assertTrue(!selected(R.id.iv_time_flag) && !selected(R.id.iv_notification_flag));
        assertTrue(selected(R.id.iv_sentence_flag) && selected(R.id.iv_countdown_flag)
                && selected(R.id.iv_timing_flag) && selected(R.id.iv_camera_flag));
        assertEquals("Carpe diem", text(R.id.tv_sentence_content));
        assertEquals("Holidays", text(R.id.tv_countdown_content));
        assertEquals("Together", text(R.id.tv_timing_content));
        // 2 h + 5000 ms ahead gives 02:00:05, and 3000 ms behind gives 00:00:03.
        assertEquals("02:00:05", text(R.id.tv_countdown_time));
        assertEquals("00:00:03", text(R.id.tv_timing_time));
        // Two seconds on, the countdown drops to 02:00:03 and the timing rises to 00:00:05, so
        // both tick every second.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("02:00:03", text(R.id.tv_countdown_time));
        assertEquals("00:00:05", text(R.id.tv_timing_time));
        ScreenShots.save(main.get(), "widgets_overview");

        // Rows and labels share their order; the extra sent is i + 1, so time is 1 and camera is
        // 6.
        int[] rows = {R.id.rl_time_container, R.id.rl_sentence_container, R.id.rl_countdown_container,
                R.id.rl_timing_container, R.id.rl_notification_container, R.id.rl_camera_container};
        int[] labels = {R.string.widget_label_time, R.string.widget_label_sentence, R.string.widget_label_countdown,
                R.string.widget_label_timing, R.string.widget_label_notification, R.string.widget_label_camera};
        for (int i = 0; i < rows.length; i++) {
            root.findViewById(rows[i]).performClick();
            Intent intent = shadowOf(main.get()).getNextStartedActivity();
            assertEquals(WidgetSettingsActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(i + 1, intent.getIntExtra("params_data", 0));
            WidgetSettingsActivity settingsScreen = Robolectric.buildActivity(WidgetSettingsActivity.class, intent)
                    .setup().get();
            assertEquals(main.get().getString(labels[i]), settingsScreen.getActionBar().getTitle().toString());
            if (i == 0) {
                // Enable the time widget there; the overview shows it on return.
                main.pause().stop();
                // Enabling the time widget also finishes the settings screen.
                settingsScreen.findViewById(R.id.tv_enable).performClick();
                assertTrue(settingsScreen.isFinishing());
                main.restart().start().resume();
                ShadowLooper.idleMainLooper();
                assertTrue(selected(R.id.iv_time_flag));
            }
        }
    }

    @Test
    public void countdownAndTimingShowZeroPastTheirEndAndDaysBeyondOne() throws Exception {
        // A countdown that ended 10 s ago and a timing that starts 10 s from now both show zero.
        settings.setWidgetCountdownTimestamp(now - 10000);
        settings.setWidgetTimingTimestamp(now + 10000);
        main.pause().resume();
        assertEquals("00:00:00", text(R.id.tv_countdown_time));
        assertEquals("00:00:00", text(R.id.tv_timing_time));

        // 3 days + 1 h gives day count 3 and 01:00:00. 24 h + 61 s behind gives 1 day and
        // 00:01:01, both through the time_format string.
        settings.setWidgetCountdownTimestamp(now + 3 * 24 * HOUR + HOUR);
        settings.setWidgetTimingTimestamp(now - 24 * HOUR - 61000);
        main.pause().resume();
        assertEquals(String.format(main.get().getString(R.string.time_format), 3, "01:00:00"),
                text(R.id.tv_countdown_time));
        assertEquals(String.format(main.get().getString(R.string.time_format), 1, "00:01:01"),
                text(R.id.tv_timing_time));
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private boolean selected(int id) {
        // Drawables are compared by constant state, because each getDrawable call returns a new
        // object while copies of one resource share that state.
        return ((ImageView) root.findViewById(id)).getDrawable().getConstantState()
                == main.get().getDrawable(R.drawable.ic_selected).getConstantState();
    }
}
