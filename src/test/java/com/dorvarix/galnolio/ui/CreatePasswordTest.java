/*
 * Drives the password-creation screen for every unlock type, entering patterns or key taps through
 * Passwords and checking the tip text, the keypad dots, the Done button and what AppSettings
 * stores. Each test clears both stored passwords, opens the activity with the type under
 * "params_data", and hands it to checkCreate. checkCreate walks a fixed order: a first entry, a
 * differing one, the first again, Reset, then a fresh entry twice, and finally Done. Afterwards
 * each test checks that only the matching kind of password was stored, as the md5 of the last
 * entry.
 */
package com.dorvarix.galnolio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dorvarix.galnolio.R;
import com.dorvarix.galnolio.prefs.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Create password: the same entry twice enables Done, which stores its md5 under the type's key. */
@RunWith(RobolectricTestRunner.class)
public class CreatePasswordTest {

    /**
     * The activity reaches the same application-wide AppSettings instance, so values it writes are
     * read back here.
     */
    private final AppSettings settings = AppSettings.getInstance(RuntimeEnvironment.getApplication());

    @Test
    public void patternDrawnTwiceIsStoredForTypes145() {
        for (int type : Passwords.PATTERN_TYPES) {
            // Both passwords are cleared on every loop pass, so a value left by the previous type
            // cannot satisfy the later assertEquals or assertNull.
            settings.setPatternPassword(null);
            settings.setDigitalPassword(null);
            CreatePasswordActivity create = open(type);
            TextView tip = create.findViewById(R.id.tv_draw_pattern);
            // Each digit is a pattern cell index: "0367" is the first entry, "036" differs from
            // it, and "258" is the final pattern drawn twice.
            checkCreate(create, tip, "0367", "036", "258");
            assertEquals(Passwords.md5("258"), settings.getPatternPassword());
            assertNull(settings.getDigitalPassword());
        }
    }

    @Test
    public void fourDigitsTypedTwiceAreStoredForTypes2367() {
        for (int type : Passwords.DIGIT_TYPES) {
            settings.setDigitalPassword(null);
            settings.setPatternPassword(null);
            CreatePasswordActivity create = open(type);
            TextView tip = create.findViewById(R.id.tv_enter_digital);
            // Taps 1, then 9, then backspace, which leaves one key entered and so one dot filled
            // until Reset empties it.
            Passwords.enter(create, type, "19<"); // backspace takes the 9 away
            assertDots(create, 1);
            create.findViewById(R.id.btn_reset).performClick();
            assertDots(create, 0);
            checkCreate(create, tip, "1234", "1235", "9876");
            assertEquals(Passwords.md5("9876"), settings.getDigitalPassword());
            assertNull(settings.getPatternPassword());
        }
    }

    /**
     * first, then a differing entry, the first again, Reset, and a new entry twice; on a keypad its
     * last key taken back and typed again; Done.
     */
    private void checkCreate(Activity create, TextView tip, String first, String other, String last) {
        // The type read back from the intent makes Passwords.enter draw or tap, and it labels each
        // assertion message.
        int type = create.getIntent().getIntExtra("params_data", 0);
        TextView done = create.findViewById(R.id.btn_done);
        String tries = "type " + type;
        assertFalse(tries, done.isEnabled());
        Passwords.enter(create, type, first);
        // After the first entry the tip asks for it again, and the dots are emptied for the second
        // entry.
        assertEquals(tries, create.getString(R.string.try_again), tip.getText().toString());
        assertDots(create, 0);
        Passwords.enter(create, type, other);
        assertEquals(tries, create.getString(R.string.password_not_equal), tip.getText().toString());
        assertFalse(tries, done.isEnabled());
        Passwords.enter(create, type, first);
        assertTrue(tries, done.isEnabled());

        create.findViewById(R.id.btn_reset).performClick();
        assertFalse(tries, done.isEnabled());
        // Done stays off here because a single entry after Reset is only the first of the pair.
        Passwords.enter(create, type, last); // the first entry again, not the second
        assertFalse(tries, done.isEnabled());
        Passwords.enter(create, type, last);
        assertTrue(tries, done.isEnabled());
        if (!Passwords.isPattern(type)) {
            Passwords.enter(create, type, "<"); // a key taken back: Done waits until it is typed again
            assertFalse(tries, done.isEnabled());
            // substring(3) is the fourth key, for example "6" of "9876", which completes the entry
            // again.
            Passwords.enter(create, type, last.substring(3));
            assertTrue(tries, done.isEnabled());
        }
        done.performClick();
        // Done must report RESULT_OK and finish; the calling test then checks the stored md5.
        assertEquals(tries, Activity.RESULT_OK, shadowOf(create).getResultCode());
        assertTrue(tries, create.isFinishing());
    }

    private static void assertDots(Activity activity, int filled) {
        // Pattern screens have no dot indicator, so there is nothing to count.
        if (activity.findViewById(R.id.edi_indicator) == null) {
            return; // a pattern screen
        }
        int[] dots = {R.id.edii_1, R.id.edii_2, R.id.edii_3, R.id.edii_4};
        for (int i = 0; i < dots.length; i++) {
            // Dot i must be selected exactly when i is below filled: with filled 1, only the first
            // of the four dots is selected.
            assertEquals(i < filled, activity.findViewById(dots[i]).isSelected());
        }
    }

    private static CreatePasswordActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreatePasswordActivity.class)
                .putExtra("params_data", type);
        // Passwords.start also idles the looper, so the screen is laid out before any touch.
        return Passwords.start(CreatePasswordActivity.class, intent);
    }
}
