/*
 * Covers drawer row 3, with each test starting the main activity and opening the row through row3.
 * The first test toggles the service switch and calls LockerService.onScreenChanged by hand,
 * expecting DismissActivity and one extra window only while the service is enabled. The second
 * checks the system-lock row, then reuses one change-password intent while switching the stored
 * mode between 0 and 6. The third follows the one-key lock through the device-admin request until
 * the keyguard locks. All of them read and write the AppSettings instance that the app uses.
 */
package com.dorvarix.galnolio.ui.fragment;

import static com.dorvarix.galnolio.ui.MainStageActivityTest.shown;
import static com.dorvarix.galnolio.ui.MainStageActivityTest.start;
import static com.dorvarix.galnolio.ui.MainStageActivityTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dorvarix.galnolio.R;
import com.dorvarix.galnolio.ScreenShots;
import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.receiver.AdminReceiver;
import com.dorvarix.galnolio.service.LockerService;
import com.dorvarix.galnolio.ui.ConfirmPasswordActivity;
import com.dorvarix.galnolio.ui.DismissActivity;
import com.dorvarix.galnolio.ui.LockScreenActivity;
import com.dorvarix.galnolio.ui.MainStageActivity;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Drawer row 3: the service switch, change password, the system lock and the one-key lock. */
@RunWith(RobolectricTestRunner.class)
public class LockSettingsFragmentTest {

    /**
     * Taps drawer row 3, then returns the view of the fragment that the shown helper reports.
     */
    private static View row3(MainStageActivity main) {
        tapRow(main, 3);
        return shown(main).getView();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void serviceSwitchDecidesWhetherTheOverlayShows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSettings settings = AppSettings.getInstance(app);
        // Written before the activity starts, so the switch is already checked when the fragment
        // reads it.
        settings.setServiceEnable(true);
        MainStageActivity main = start();
        View root = row3(main);
        assertTrue(ScreenShots.save(main, "lock_settings").length() > 0);
        SwitchButton serviceSwitch = root.findViewById(R.id.sb_service_enable);
        assertTrue(serviceSwitch.isChecked());
        // The shadow window manager records added views, which lets the test count overlays.
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        // The service is only created, so its screen logic runs only on the onScreenChanged calls
        // below.
        LockerService service = Robolectric.buildService(LockerService.class).create().get();

        // The first click turns the service off.
        serviceSwitch.performClick();
        assertFalse(settings.isServiceEnabled());
        service.onScreenChanged();
        assertNull(shadowOf(service).getNextStartedActivity());
        // Counted after the disabled call, so the +1 below comes from the enabled call alone.
        int before = windows.getViews().size();

        serviceSwitch.performClick();
        assertTrue(settings.isServiceEnabled());
        service.onScreenChanged();
        Intent dismiss = shadowOf(service).getNextStartedActivity();
        assertEquals(DismissActivity.class.getName(), dismiss.getComponent().getClassName());
        // Exactly one view was added for the enabled screen change.
        assertEquals(before + 1, windows.getViews().size());
    }

    @Test
    public void passwordAndSystemLockRowsOpenTheirScreens() {
        MainStageActivity main = start();
        View root = row3(main);
        AppSettings settings = AppSettings.getInstance(main);

        // This row leads to the platform's set-new-password screen.
        root.findViewById(R.id.rl_disable_system_lock).performClick();
        assertEquals(DevicePolicyManager.ACTION_SET_NEW_PASSWORD,
                shadowOf(main).getNextStartedActivity().getAction());

        // Mode 0 has no password to change.
        settings.setLockerModeType(0);
        root.findViewById(R.id.rl_change_password).performClick();
        // This intent is reused for both modes below, with the mode written before each build.
        Intent change = shadowOf(main).getNextStartedActivity();
        assertEquals(ConfirmPasswordActivity.class.getName(), change.getComponent().getClassName());
        Activity confirm = Robolectric.buildActivity(ConfirmPasswordActivity.class, change).setup().get();
        // With mode 0, the confirm screen finishes during setup and shows the no-password toast.
        assertTrue(confirm.isFinishing());
        assertEquals(confirm.getString(R.string.current_locker_mode_not_need_password),
                ShadowToast.getTextOfLatestToast());

        // Digits (mode 6) ask for the current password first.
        settings.setLockerModeType(6);
        confirm = Robolectric.buildActivity(ConfirmPasswordActivity.class, change).setup().get();
        assertFalse(confirm.isFinishing());
        // The cast is needed because confirm is declared as a plain Activity.
        assertTrue(((FragmentActivity) confirm).getSupportFragmentManager()
                .findFragmentById(R.id.fl_fragment_container) instanceof DigitalConfirmFragment);
    }

    @Test
    public void oneKeyLockAsksForAdminOnceThenLocks() {
        MainStageActivity main = start();
        View root = row3(main);
        root.findViewById(R.id.rl_onkey_lock).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), intent.getComponent().getClassName());

        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class, intent).setup().get();
        // No admin is active yet, so the lock screen asks for device-admin rights through
        // startActivityForResult.
        Intent ask = shadowOf(lock).getNextStartedActivityForResult().intent;
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, ask.getAction());
        ComponentName admin = new ComponentName(lock, AdminReceiver.class);
        // The request must name this app's AdminReceiver as the admin component.
        assertEquals(admin, ask.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        KeyguardManager keyguard = (KeyguardManager) lock.getSystemService(Context.KEYGUARD_SERVICE);
        // Nothing is locked before the admin is granted.
        assertFalse(keyguard.isKeyguardLocked());

        // The system's admin screen activates the receiver and says OK.
        DevicePolicyManager dpm = (DevicePolicyManager) lock.getSystemService(Context.DEVICE_POLICY_SERVICE);
        shadowOf(dpm).setActiveAdmin(admin);
        // Feeds RESULT_OK back to the lock screen. With the admin now active, it locks the
        // keyguard and finishes.
        shadowOf(lock).receiveResult(ask, Activity.RESULT_OK, null);
        assertTrue(keyguard.isKeyguardLocked());
        assertTrue(lock.isFinishing());
    }
}
