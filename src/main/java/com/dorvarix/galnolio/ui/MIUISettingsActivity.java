package com.dorvarix.galnolio.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.dorvarix.galnolio.prefs.AppSettings;

import com.dorvarix.galnolio.R;

/**
 * MIUI keeps apps from starting on boot and from showing windows over other apps (the lock
 * overlay) until the user allows it in its security center. Each row opens the screen where that
 * is allowed.
 */
public class MIUISettingsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The security center of MIUI, which holds both screens.
     */
    private static final String SECURITY_CENTER = "com.miui.securitycenter";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_miui_settings);
        findViewById(R.id.rl_enable_system_alert).setOnClickListener(this);
        findViewById(R.id.rl_enable_auto_start).setOnClickListener(this);
        // The user has now seen what MIUI needs.
        AppSettings.getInstance(this).setMiuiSettingsTipShown();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_enable_system_alert: {
                // The permission editor of this app, where "display pop-up window" is allowed.
                Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                intent.putExtra("extra_pkgname", getPackageName());
                intent.setClassName(SECURITY_CENTER,
                        "com.miui.permcenter.permissions.PermissionsEditorActivity");
                startActivity(intent);
                break;
            }
            case R.id.rl_enable_auto_start: {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(SECURITY_CENTER,
                        "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                startActivity(intent);
                break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
