/*
 * Locks the device at once through the device policy service, first asking the user to enable this
 * app's device admin if it is not active. When admin is already active, it locks and finishes.
 * Otherwise it opens the system admin request with an explanation. onActivityResult then locks
 * only if the user accepted, and finishes either way.
 */
package com.dorvarix.galnolio.ui;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorvarix.galnolio.receiver.AdminReceiver;

import com.dorvarix.galnolio.R;

public class LockScreenActivity extends BaseActivity {

    private ComponentName adminComponent;
    private DevicePolicyManager devicePolicyManager;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 9999 is the request code passed when starting the admin request in onCreate.
        if (requestCode == 9999 && resultCode == RESULT_OK) {
            devicePolicyManager.lockNow();
        }
        finish();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
        adminComponent = new ComponentName(this, AdminReceiver.class);
        if (devicePolicyManager.isAdminActive(adminComponent)) {
            devicePolicyManager.lockNow();
            finish();
        } else {
            Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
            intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent);
            intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, getString(R.string.enable_admin_tip));
            startActivityForResult(intent, 9999);
        }
        setContentView(R.layout.activity_lock_screen);
    }
}
