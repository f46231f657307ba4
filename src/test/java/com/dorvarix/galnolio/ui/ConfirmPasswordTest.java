/*
 * Checks ConfirmPasswordActivity for each lock type from 1 to 7. open stores the type plus md5
 * hashes of a pattern ("0148") and a digit code ("2580"), then starts the activity.
 * Passwords.enter feeds input the way that type expects. The right input finishes the activity and
 * starts CreatePasswordActivity with the type in params_data. Wrong input leaves the activity
 * open.
 */
package com.dorvarix.galnolio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dorvarix.galnolio.R;
import com.dorvarix.galnolio.prefs.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Change password: the current type's password, entered right, opens that type's create screen. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmPasswordTest {

    /**
     * The shared settings instance; open rewrites type and both hashes before each activity, so
     * the loop's runs don't depend on order.
     */
    private final AppSettings settings = AppSettings.getInstance(RuntimeEnvironment.getApplication());

    @Test
    public void rightPasswordOpensCreateOfTheCurrentType() {
        for (int type = 1; type <= 7; type++) {
            ConfirmPasswordActivity confirm = open(type);
            // Passwords.isPattern picks which of the two stored secrets the type checks against.
            Passwords.enter(confirm, type, Passwords.isPattern(type) ? "0148" : "2580");
            assertTrue("type " + type, confirm.isFinishing());
            Intent create = shadowOf(confirm).getNextStartedActivity();
            assertEquals(CreatePasswordActivity.class.getName(), create.getComponent().getClassName());
            // The type reaches the create screen unchanged in params_data.
            assertEquals(type, create.getIntExtra("params_data", 0));
        }
    }

    @Test
    public void wrongPasswordIsRefusedAndCleared() {
        ShadowChoreographer.setPaused(true); // the 1 s shake must not move the clock on by itself
        for (int type = 1; type <= 7; type++) {
            ConfirmPasswordActivity confirm = open(type);
            String tries = "type " + type;
            if (Passwords.isPattern(type)) {
                TextView tip = confirm.findViewById(R.id.tv_draw_pattern);
                // A wrong pattern turns the tip into the wrong-password message.
                Passwords.enter(confirm, type, "0124");
                assertEquals(tries, confirm.getString(R.string.password_wrong), tip.getText().toString());
                // Moving the paused clock by one second runs the delayed step that puts the
                // draw-pattern tip back.
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                assertEquals(tries, confirm.getString(R.string.draw_pattern_password), tip.getText().toString());
                assertFalse(tries, confirm.isFinishing());
                assertNull(tries, shadowOf(confirm).getNextStartedActivity());
            } else {
                Passwords.enter(confirm, type, "258");
                // Three digits fill up to the third box.
                assertTrue(tries, confirm.findViewById(R.id.edii_3).isSelected());
                Passwords.enter(confirm, type, "1");
                // The fourth digit makes "2581", which is refused: the boxes clear, so the first
                // is no longer selected.
                assertFalse(tries, confirm.findViewById(R.id.edii_1).isSelected());
                assertFalse(tries, confirm.isFinishing());
                // the wrong digits are gone: the right four alone pass
                Passwords.enter(confirm, type, "2580");
                // Finishing on a fresh "2580" shows the earlier digits were dropped, not kept in
                // front of the new ones.
                assertTrue(tries, confirm.isFinishing());
                assertEquals(type, shadowOf(confirm).getNextStartedActivity().getIntExtra("params_data", 0));
            }
        }
    }

    private ConfirmPasswordActivity open(int type) {
        settings.setLockerModeType(type);
        // Settings hold the md5 of each secret, so the activity has to hash what is entered to
        // compare.
        settings.setPatternPassword(Passwords.md5("0148"));
        settings.setDigitalPassword(Passwords.md5("2580"));
        return Passwords.start(ConfirmPasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConfirmPasswordActivity.class));
    }
}
