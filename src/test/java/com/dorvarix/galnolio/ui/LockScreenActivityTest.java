/*
 * Checks the one-key lock activity against the device-admin rules. AdminReceiver must be declared
 * with the force-lock policy, and what the activity does depends on whether that admin is active.
 * When it is not active, the activity asks for it by starting an activity for result, and a
 * refusal leaves the keyguard unlocked. When the admin is already active, it locks at once without
 * asking. In both cases the activity finishes.
 */
package com.dorvarix.galnolio.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.admin.DeviceAdminInfo;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.dorvarix.galnolio.receiver.AdminReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The one-key lock's admin rules: declared with force-lock, refused admin, already active admin. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenActivityTest {

    @Test
    public void adminIsDeclaredWithForceLockAndLockingFollowsItsState() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ComponentName admin = new ComponentName(app, AdminReceiver.class);
        ResolveInfo info = new ResolveInfo();
        // GET_META_DATA loads the receiver's meta-data, from which DeviceAdminInfo reads the
        // declared policies.
        info.activityInfo = app.getPackageManager().getReceiverInfo(admin, PackageManager.GET_META_DATA);
        assertTrue(new DeviceAdminInfo(app, info).usesPolicy(DeviceAdminInfo.USES_POLICY_FORCE_LOCK));

        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        // Refused: nothing locks, the activity still closes.
        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        Intent ask = shadowOf(lock).getNextStartedActivityForResult().intent;
        shadowOf(lock).receiveResult(ask, Activity.RESULT_CANCELED, null);
        // The activity was refused admin rights, so the device must stay unlocked.
        assertFalse(keyguard.isKeyguardLocked());
        assertTrue(lock.isFinishing());

        // Already active: locks at once without asking.
        DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // Marking the admin active before building a new activity moves it onto the lock-at-once
        // path.
        shadowOf(dpm).setActiveAdmin(admin);
        lock = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        // No started activity means the activity did not ask for admin rights again.
        assertNull(shadowOf(lock).getNextStartedActivityForResult());
        assertTrue(keyguard.isKeyguardLocked());
        assertTrue(lock.isFinishing());
    }
}
