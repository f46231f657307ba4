/*
 * Robolectric tests of WidgetSettingsActivity for widget kinds 1, 2, 3, 4 and 6, checking the
 * preview, the colour pickers, the text editor round trip, the date and time pickers, and the
 * Enable and Disable buttons against AppSettings. seed sets Robolectric's clock and selects a
 * wallpaper before each test. open starts a screen for a kind and runs its posted work. editText
 * checks the intent sent to CommentActivity and feeds back a result. pickDateAndTime drives the
 * date picker and then the time picker, aligns the clock to a whole second and returns the
 * timestamp the screen should store. swatch, tint and assertColour inspect the colours.
 */
package com.dorvarix.galnolio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvarix.galnolio.R;
import com.dorvarix.galnolio.ScreenShots;
import com.dorvarix.galnolio.data.WallpaperDao;
import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.util.TimeUtils;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystem;

import java.io.InputStream;
import java.time.Instant;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/** The settings screen of each widget (time, sentence, countdown, timing, camera). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dorvarix.galnolio.ui.view") // time views on Robolectric's clock
public class WidgetSettingsActivityTest {

    private AppSettings settings;
    private WallpaperDao dao;

    @Before
    public void seed() throws Exception {
        // Robolectric's clock starts at the real time, so the dates it produces agree with those
        // read from the real clock.
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
        settings = AppSettings.getInstance(RuntimeEnvironment.getApplication());
        dao = WallpaperDao.getInstance(RuntimeEnvironment.getApplication());
        // The asset wallpapers are loaded and the third becomes current, so at least three must
        // exist.
        dao.loadAssetWallpapers(RuntimeEnvironment.getApplication());
        dao.setCurrentWallpaper(dao.getAllWallpapers().get(2).getId());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void timePreviewsOnTheWallpaperTakesAColourAndEnables() throws Exception {
        // Switched off first, so finding it on after Enable shows that Enable set it.
        settings.setWidgetTime(false);
        long before = System.currentTimeMillis(); // the real clock, which the time settings read for the date
        WidgetSettingsActivity screen = open(1);
        assertEquals(screen.getString(R.string.widget_label_time), screen.getActionBar().getTitle().toString());
        // The stored path minus its first 22 characters names the asset; the preview must match it
        // pixel for pixel (sameAs).
        try (InputStream in = screen.getAssets().open(dao.getCurrentWallpaper().getPath().substring(22))) {
            Bitmap shown = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.iv_background)).getDrawable()).getBitmap();
            assertTrue(BitmapFactory.decodeStream(in).sameAs(shown));
        }
        assertDateBetween(screen, before, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_WEEKDAY,
                text(screen, R.id.tv_week));

        int red = screen.getResources().getIntArray(R.array.colors)[3];
        screen.findViewById(R.id.tv_pick_color).performClick();
        ShadowLooper.idleMainLooper();
        // The colour dialog is found under the tag "TimeSettingsFragment".
        DialogFragment picker = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("TimeSettingsFragment");
        swatch(picker, 3).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(picker.isAdded());
        assertEquals(red, settings.getWidgetTimeColor());
        // The clock, the date and the weekday all take the picked colour.
        for (int id : new int[] {R.id.sdc_clock, R.id.tv_date, R.id.tv_week}) {
            assertEquals(red, ((TextView) screen.findViewById(id)).getCurrentTextColor());
        }
        ScreenShots.save(screen, "widget_time");
        screen.findViewById(R.id.tv_pick_color).performClick(); // shown again, it marks the pick
        ShadowLooper.idleMainLooper();
        // The checkmark shows on the stored swatch only; the first swatch's is GONE.
        assertEquals(View.VISIBLE, swatch(picker, 3).findViewById(R.id.color_picker_checkmark).getVisibility());
        assertEquals(View.GONE, swatch(picker, 0).findViewById(R.id.color_picker_checkmark).getVisibility());
        ScreenShots.save(picker.getDialog().getWindow().getDecorView(), "colour_picker");
        picker.dismiss();

        // Enable switches the widget on and closes the screen.
        screen.findViewById(R.id.tv_enable).performClick();
        assertTrue(settings.isWidgetTime() && screen.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sentenceIsEditedInTheCommentScreenAndDisables() throws Exception {
        WidgetSettingsActivity screen = open(2);
        // The screen starts out showing the stored sentence.
        String before = settings.getWidgetSentenceContent();
        assertEquals(before, text(screen, R.id.tv_sentence));
        // A cancel with no data changes neither the setting nor the text.
        editText(screen, R.id.tv_sentence, Activity.RESULT_CANCELED, null, 0);
        assertEquals(before, settings.getWidgetSentenceContent());
        assertEquals(before, text(screen, R.id.tv_sentence));

        // RESULT_OK with a text and a colour stores both and shows them at once.
        editText(screen, R.id.tv_sentence, Activity.RESULT_OK, "Stay hungry", 0xFFFFEB3B);
        assertEquals("Stay hungry", settings.getWidgetSentenceContent());
        assertEquals(0xFFFFEB3B, settings.getWidgetSentenceColor());
        assertEquals("Stay hungry", text(screen, R.id.tv_sentence));
        assertEquals(0xFFFFEB3B, ((TextView) screen.findViewById(R.id.tv_sentence)).getCurrentTextColor());
        ScreenShots.save(screen, "widget_sentence");
        // Disable switches the widget off and closes the screen.
        screen.findViewById(R.id.tv_disable).performClick();
        assertTrue(!settings.isWidgetSentence() && screen.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void countdownTakesCaptionDateAndTime() throws Exception {
        WidgetSettingsActivity screen = open(3);
        // The caption's colour also colours the countdown time.
        editText(screen, R.id.tv_countdown_content, Activity.RESULT_OK, "Exams", 0xFF4CAF50);
        assertEquals("Exams", settings.getWidgetCountdownContent());
        assertEquals(0xFF4CAF50, ((TextView) screen.findViewById(R.id.tv_countdown_time)).getCurrentTextColor());

        // Three days from now at 09:30; the shown text is the time left, from ShadowSystem's
        // clock.
        long target = pickDateAndTime(screen, R.id.tv_countdown_time, 3, 9, 30);
        assertEquals(target, settings.getWidgetCountdownTimestamp());
        long now = ShadowSystem.currentTimeMillis();
        assertEquals(TimeUtils.formatElapsed(screen, target - now), text(screen, R.id.tv_countdown_time));
        ScreenShots.save(screen, "widget_countdown");
        screen.findViewById(R.id.tv_enable).performClick();
        assertTrue(settings.isWidgetCountdown() && screen.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void timingTakesCaptionDateAndTime() throws Exception {
        WidgetSettingsActivity screen = open(4);
        editText(screen, R.id.tv_timing_content, Activity.RESULT_OK, "Since we met", 0xFFE91E63);
        assertEquals("Since we met", settings.getWidgetTimingContent());
        assertEquals(0xFFE91E63, ((TextView) screen.findViewById(R.id.tv_timing_time)).getCurrentTextColor());

        // Forty days back at 18:05; the timing widget shows the time since then.
        long start = pickDateAndTime(screen, R.id.tv_timing_time, -40, 18, 5);
        assertEquals(start, settings.getWidgetTimingTimestamp());
        long now = ShadowSystem.currentTimeMillis();
        assertEquals(TimeUtils.formatElapsed(screen, now - start), text(screen, R.id.tv_timing_time));
        ScreenShots.save(screen, "widget_timing");
        screen.findViewById(R.id.tv_disable).performClick();
        assertTrue(!settings.isWidgetTiming() && screen.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cameraIconIsTintedWithThePickedColour() throws Exception {
        settings.setWidgetCamera(false);
        WidgetSettingsActivity screen = open(6);
        // Before any pick the icon is white.
        assertColour(Color.WHITE, tint(screen));
        screen.findViewById(R.id.tv_pick_color).performClick();
        ShadowLooper.idleMainLooper();
        // The camera's colour dialog lives under the tag "CameraWidgetSettingsFragment".
        swatch((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("CameraWidgetSettingsFragment"), 3)
                .performClick();
        ShadowLooper.idleMainLooper();
        int red = screen.getResources().getIntArray(R.array.colors)[3];
        assertEquals(red, settings.getWidgetCameraColor());
        assertColour(red, tint(screen));
        ScreenShots.save(screen, "widget_camera");
        screen.findViewById(R.id.tv_enable).performClick();
        assertTrue(settings.isWidgetCamera() && screen.isFinishing());
    }

    /**
     * params_data picks the widget kind, and the idle runs work the screen posts on start.
     */
    private static WidgetSettingsActivity open(int kind) {
        WidgetSettingsActivity screen = Robolectric.buildActivity(WidgetSettingsActivity.class,
                new Intent().putExtra("params_data", kind)).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /** Taps the text, checks the editor is asked with the stored text, and answers as it would. */
    private void editText(WidgetSettingsActivity screen, int id, int result, String text, int color) {
        String shown = text(screen, id);
        screen.findViewById(id).performClick();
        // The editor must be CommentActivity, handed the shown text as params_data and the current
        // text colour as params_data1.
        ShadowActivity.IntentForResult editor = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CommentActivity.class.getName(), editor.intent.getComponent().getClassName());
        assertEquals(shown, editor.intent.getStringExtra("params_data"));
        assertEquals(((TextView) screen.findViewById(id)).getCurrentTextColor(), editor.intent.getIntExtra("params_data1", 0));
        // A reply uses the same extra keys; a null text sends no data, as a backed-out editor
        // does.
        shadowOf(screen).receiveResult(editor.intent, result,
                text == null ? null : new Intent().putExtra("params_data", text).putExtra("params_data1", color));
        ShadowLooper.idleMainLooper();
    }

    /** Taps the time, picks a day (days from today) in the date picker, then h:m in the time picker. */
    private long pickDateAndTime(WidgetSettingsActivity screen, int id, int days, int hour, int minute) {
        FragmentManager fragments = screen.getSupportFragmentManager();
        // The date and time dialogs are found under the simple class name of the fragment in
        // fl_fragment_container.
        String tag = fragments.findFragmentById(R.id.fl_fragment_container).getClass().getSimpleName();
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        // The day is taken from ShadowSystem's clock; Calendar.add carries into the month and
        // year, so -40 days works.
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(ShadowSystem.currentTimeMillis());
        day.add(Calendar.DAY_OF_MONTH, days);
        ((DatePickerDialog) fragments.findFragmentByTag(tag)).onDayOfMonthSelected(
                day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        ShadowLooper.idleMainLooper();
        // After a day is picked, the time dialog appears under the same tag.
        TimePickerDialog time = (TimePickerDialog) fragments.findFragmentByTag(tag);
        ((RadialPickerLayout) time.getView().findViewById(com.fourmob.datetimepicker.R.id.time_picker)).setTime(hour, minute);
        time.getView().findViewById(com.fourmob.datetimepicker.R.id.done_button).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(time.isAdded());
        // Frames keep to the clock from here on, and the clock stands on a whole second.
        ShadowChoreographer.setPaused(true);
        // Idles to the next whole second: at a clock of ...12345 ms, 12345 % 1000 = 345, so it
        // runs 655 ms to ...13000.
        ShadowLooper.idleMainLooper(1000 - ShadowSystem.currentTimeMillis() % 1000, TimeUnit.MILLISECONDS);
        // The stored default (a day's start) gives the seconds.
        day.set(Calendar.HOUR_OF_DAY, hour);
        day.set(Calendar.MINUTE, minute);
        // Seconds and milliseconds are zeroed, to match the stored value.
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    private static View swatch(DialogFragment picker, int index) {
        ViewGroup palette = picker.getDialog().findViewById(R.id.color_picker);
        // The palette's first child is its first row, and index counts swatches along it.
        return ((ViewGroup) palette.getChildAt(0)).getChildAt(index);
    }

    /** The colour of the camera icon's most opaque pixel. */
    private static int tint(Activity screen) {
        Bitmap icon = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.iv_camera)).getDrawable()).getBitmap();
        // Starting at 0 (alpha 0), a fully clear icon comes back as opaque black; with the strict
        // comparison, the first pixel found wins a tie.
        int best = 0;
        for (int x = 0; x < icon.getWidth(); x++) {
            for (int y = 0; y < icon.getHeight(); y++) {
                if (Color.alpha(icon.getPixel(x, y)) > Color.alpha(best)) {
                    best = icon.getPixel(x, y);
                }
            }
        }
        // The alpha is forced opaque so only the colour is compared.
        return best | 0xFF000000;
    }

    private static void assertColour(int expected, int actual) {
        for (int shift = 0; shift < 24; shift += 8) {
            // Alpha is ignored, and each channel may differ by up to 2.
            assertEquals(expected >> shift & 0xFF, actual >> shift & 0xFF, 2);
        }
    }

    /**
     * The app read the real clock once between before and after: the text is that moment's date,
     * the day of before or, should midnight fall between, the day of after.
     */
    public static void assertDateBetween(Activity context, long before, long after, int flags, String shown) {
        String early = DateUtils.formatDateTime(context, before, flags);
        // If shown matches before's date it passes; otherwise it must match after's date.
        assertEquals(shown.equals(early) ? early : DateUtils.formatDateTime(context, after, flags), shown);
    }

    private static String text(Activity screen, int id) {
        // The view's current text, as a String.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
