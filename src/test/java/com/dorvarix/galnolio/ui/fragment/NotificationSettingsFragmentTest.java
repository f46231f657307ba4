/*
 * Drives the notification widget settings screen under Robolectric, with AsyncTask work held in a
 * paused executor so a test can see the loading state before releasing it. Setup installs two apps
 * through NotificationWorld. The first test marks one app as chosen in NotificationAppDao, opens
 * the settings from the main screen and checks each row's switch against the DAO as rows are
 * tapped. The second test walks Enable and Disable with the accessibility service off and then on.
 * For each button it uses tap, which builds a fresh settings activity and asserts whether an alert
 * and a settings request follow.
 */
package com.dorvarix.galnolio.ui.fragment;

import static com.dorvarix.galnolio.NotificationWorld.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dorvarix.galnolio.NotificationWorld;
import com.dorvarix.galnolio.R;
import com.dorvarix.galnolio.ScreenShots;
import com.dorvarix.galnolio.data.NotificationAppDao;
import com.dorvarix.galnolio.ui.MainStageActivity;
import com.dorvarix.galnolio.ui.WidgetSettingsActivity;
import com.dorvarix.galnolio.wallpaper.AppLockState;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.TimeUnit;

/** Notification widget settings: the chosen apps, and the accessibility service switched through the system. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsFragmentTest {

    /**
     * Queued tasks run only when runAll is called, so the loading spinner can be asserted while
     * the list is still empty.
     */
    private final PausedExecutorService background = new PausedExecutorService();

    @Before
    public void setUp() {
        // This must happen before any activity is built, so that the AsyncTasks those activities
        // start land on the paused executor.
        ShadowPausedAsyncTask.overrideExecutor(background);
        // Both apps exist before any screen lists installed apps, so the settings list is expected
        // to show exactly these two rows.
        NotificationWorld.install("com.example.mail", "Mail");
        NotificationWorld.install("com.example.chat", "Chat");
    }

    /** From the main screen's notification row to the loaded app list; a tap flips an app. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mainScreenRowOpensAppListWhereTapTogglesApp() throws Exception {
        // Mail is stored as chosen before the settings screen loads, so its switch should start on
        // and Chat's should start off.
        AppLockState chosen = new AppLockState();
        chosen.setPackageName("com.example.mail");
        chosen.setLabel("Mail");
        NotificationAppDao.getInstance(app()).addApp(chosen);

        MainStageActivity main = Robolectric.buildActivity(MainStageActivity.class).setup().get();
        ListView drawer = main.findViewById(R.id.navdrawer);
        // Clicking drawer item 2 and idling commits the fragment that holds the notification row
        // and its flag.
        drawer.performItemClick(null, 2, 2);
        ShadowLooper.idleMainLooper();
        // With the accessibility service off, the flag is drawn from ic_unselect.
        assertFlag(main, R.drawable.ic_unselect);
        main.findViewById(R.id.rl_notification_container).performClick();
        // The row starts WidgetSettingsActivity instead of changing anything in place; tap builds
        // its screen with the same extra of 5.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WidgetSettingsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, next.getIntExtra("params_data", 0));

        // Building from the captured intent hands the settings screen exactly the extras the main
        // screen sent.
        WidgetSettingsActivity settings = Robolectric.buildActivity(WidgetSettingsActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_loading).getVisibility());
        ListView list = settings.findViewById(R.id.lv_app_list);
        assertEquals(View.GONE, list.getVisibility());
        // Runs the queued loading task; idling the main looper afterwards delivers its result and
        // swaps the spinner for the list.
        background.runAll();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, settings.findViewById(R.id.rl_loading).getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        ScreenShots.save(settings, "notification_apps");

        // Each installed app has its row; the chosen app's switch is on.
        View chat = row(list, "Chat"), mail = row(list, "Mail");
        assertNotNull(((ImageView) chat.findViewById(R.id.iv_app_icon)).getDrawable());
        assertFalse(((SwitchButton) chat.findViewById(R.id.sb_notification_enable)).isChecked());
        assertTrue(((SwitchButton) mail.findViewById(R.id.sb_notification_enable)).isChecked());

        // A tap on the row itself, not on its switch, toggles the app: Chat goes into the DAO and
        // its switch turns on.
        chat.performClick();
        ShadowLooper.idleMainLooper();
        NotificationAppDao dao = NotificationAppDao.getInstance(app());
        assertTrue(dao.hasApp("com.example.chat"));
        // The row is looked up again so the switch is read from the list as it stands after the
        // change, not from a held reference.
        assertTrue(((SwitchButton) row(list, "Chat").findViewById(R.id.sb_notification_enable)).isChecked());
        // The same tap on an app that is already chosen removes it from the DAO and turns its
        // switch off.
        row(list, "Mail").performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dao.hasApp("com.example.mail"));
        assertFalse(((SwitchButton) row(list, "Mail").findViewById(R.id.sb_notification_enable)).isChecked());
    }

    /** The row of the app shown by this name. */
    private static View row(ListView list, String name) {
        // Only the list's current child views are searched, so a row that is not laid out is
        // reported as not listed.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_app_name)).getText().toString())) {
                return row;
            }
        }
        // Failing here, rather than returning null, makes the message name the missing app.
        throw new AssertionError(name + " is not listed");
    }

    /** Enable and Disable ask the system settings only when the service must change state. */
    @Test
    public void enableAndDisableGoThroughAccessibilitySettingsOnlyWhenNeeded() throws Exception {
        // Service off: Disable just closes; Enable explains, opens the settings, closes on return.
        assertTrue(tap(R.id.tv_disable, null).isFinishing());
        // With a tip, tap checks the alert text, confirms it, expects the accessibility settings
        // request and finishes after the return.
        tap(R.id.tv_enable, app().getString(R.string.widget_notification_enable_tip));

        // Service on: the main screen's flag says so; Enable just closes; Disable goes the same way.
        NotificationWorld.accessibility(true);
        // A fresh main screen is built so the flag is read with the service on.
        MainStageActivity main = Robolectric.buildActivity(MainStageActivity.class).setup().get();
        ((ListView) main.findViewById(R.id.navdrawer)).performItemClick(null, 2, 2);
        ShadowLooper.idleMainLooper();
        assertFlag(main, R.drawable.ic_selected);
        assertTrue(tap(R.id.tv_enable, null).isFinishing());
        tap(R.id.tv_disable, app().getString(R.string.widget_notification_disable_tip));
    }

    /** Taps a button; with a tip, confirms the alert and comes back from the accessibility settings. */
    private static Activity tap(int button, String tip) {
        // Each call builds its own controller, so every tap starts from a new screen that has not
        // finished; params_data 5 matches the row's intent.
        ActivityController<WidgetSettingsActivity> controller = Robolectric.buildActivity(WidgetSettingsActivity.class,
                new Intent(app(), WidgetSettingsActivity.class).putExtra("params_data", 5)).setup();
        Activity activity = controller.get();
        // The newest dialog before the tap is kept. The no-tip path then passes if no newer dialog
        // appeared, or if the newest one is not showing.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
        if (tip == null) {
            assertTrue(before == ShadowDialog.getLatestDialog() || !ShadowDialog.getLatestDialog().isShowing());
            assertNull(shadowOf(activity).peekNextStartedActivityForResult());
            return activity;
        }
        SweetAlertDialog alert = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(tip, ((TextView) alert.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());
        // The settings request must wait until the alert is confirmed.
        assertNull(shadowOf(activity).peekNextStartedActivityForResult());
        alert.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Idling for a second lets any work posted with a delay after the confirm run before the
        // request is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, asked.intent.getAction());
        // Only the low 16 bits are compared, so any higher bits in the recorded request code do
        // not affect the check.
        assertEquals(66, asked.requestCode & 0xffff);
        assertFalse(activity.isFinishing());
        // Returning with RESULT_CANCELED is enough for the screen to finish, so whatever the user
        // did in the settings, the screen closes on return.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
        return activity;
    }

    private static void assertFlag(Activity main, int drawable) {
        ImageView flag = main.findViewById(R.id.iv_notification_flag);
        // Drawables are compared by the resource id they were created from, since two drawables
        // loaded from one resource are separate objects.
        assertEquals(drawable, shadowOf(flag.getDrawable()).getCreatedFromResId());
    }
}
