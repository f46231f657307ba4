package com.dorvarix.galnolio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;

import com.dorvarix.galnolio.R;
import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.receiver.AutoBootReceiver;
import com.dorvarix.galnolio.ui.DismissActivity;
import com.galnolio.ui.screen.LockOverlayManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.List;

/** The locker service: started with the app, locks on screen off, keeps away during calls. */
@RunWith(RobolectricTestRunner.class)
public class LockerServiceTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
    }

    private ShadowPowerManager powerManager() {
        return shadowOf((PowerManager) app.getSystemService(Application.POWER_SERVICE));
    }

    private void screen(boolean on) {
        powerManager().setIsInteractive(on);
        app.sendBroadcast(new Intent(on ? Intent.ACTION_SCREEN_ON : Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void call(int state) {
        shadowOf((TelephonyManager) app.getSystemService(Application.TELEPHONY_SERVICE)).setCallState(state);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean dismissActivityStarted() {
        Intent started = shadowOf(app).getNextStartedActivity();
        if (started == null) {
            return false;
        }
        assertEquals(DismissActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return true;
    }

    @Test
    public void appStartsServiceWhichLocksWhenTheScreenGoesOff() {
        // LockerApplication asked for the service; the boot broadcast reaches the app's receiver,
        // whose process start runs LockerApplication again.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(LockerService.class.getName(), service.getComponent().getClassName());
        List<ResolveInfo> boot = app.getPackageManager().queryBroadcastReceivers(
                new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()), 0);
        assertEquals(AutoBootReceiver.class.getName(), boot.get(0).activityInfo.name);

        Robolectric.buildService(LockerService.class).create().startCommand(0, 1);
        assertTrue(LockState.windows(app).isEmpty());
        // Bootstrap: the ongoing notification only when the settings ask for it (default: not).
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE))
                .size());

        screen(false);
        View lock = LockState.windows(app).get(0);
        assertNotNull(lock.findViewById(R.id.vp_pager));
        assertEquals(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                ((WindowManager.LayoutParams) lock.getLayoutParams()).type);
        assertTrue(dismissActivityStarted());
        // The screen coming on again keeps the one window.
        screen(true);
        assertEquals(1, LockState.windows(app).size());
    }

    @Test
    public void serviceStartedWithScreenOffLocksAtOnceAndShowsItsNotificationWhenAsked() {
        app.getSharedPreferences("common_config", 0).edit().putBoolean("show_notification_icon", true).commit();
        powerManager().setIsInteractive(false);
        LockerService service = Robolectric.buildService(LockerService.class).create().get();
        assertEquals(1, LockState.windows(app).size());
        assertTrue(dismissActivityStarted());
        assertEquals(app.getString(R.string.notification_content), shadowOf(service).getLastForegroundNotification()
                .extras.getString("android.text"));
    }

    @Test
    public void disabledServiceAndCallsKeepTheLockAway() {
        Robolectric.buildService(LockerService.class).create();
        AppSettings.getInstance(app).setServiceEnable(false);
        screen(false);
        assertTrue(LockState.windows(app).isEmpty());
        assertFalse(dismissActivityStarted());
        AppSettings.getInstance(app).setServiceEnable(true);

        // A ringing call hides the lock; no lock while it rings or is off-hook; it comes back at
        // the end of the call if the screen is off then.
        screen(false);
        assertEquals(1, LockState.windows(app).size());
        call(TelephonyManager.CALL_STATE_RINGING);
        assertTrue(LockState.windows(app).isEmpty());
        screen(false);
        call(TelephonyManager.CALL_STATE_OFFHOOK);
        screen(false);
        assertTrue(LockState.windows(app).isEmpty());
        call(TelephonyManager.CALL_STATE_IDLE);
        assertEquals(1, LockState.windows(app).size());

        // An outgoing call (the broadcast) and an off-hook state of its own both count as a call.
        // (The screen is turned on without its broadcast, which would lock again.)
        LockOverlayManager.getInstance(app).hide();
        powerManager().setIsInteractive(true);
        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL));
        screen(false);
        assertTrue(LockState.windows(app).isEmpty());
        call(TelephonyManager.CALL_STATE_IDLE);
        assertEquals(1, LockState.windows(app).size());
        LockOverlayManager.getInstance(app).hide();
        powerManager().setIsInteractive(true);
        call(TelephonyManager.CALL_STATE_OFFHOOK);
        screen(false);
        assertTrue(LockState.windows(app).isEmpty());
        // Ended with the screen on: no lock until the screen goes off.
        powerManager().setIsInteractive(true);
        call(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(LockState.windows(app).isEmpty());
        screen(false);
        assertEquals(1, LockState.windows(app).size());
    }
}
