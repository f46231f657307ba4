/*
 * Main lock settings screen. It has rows that open ConfirmPasswordActivity, open the system screen
 * for setting a new device password, and lock the device at once through AppUtils. A switch
 * controls the service flag: it starts from the saved value and each toggle is written through
 * ServiceSwitchListener, which uses this fragment's appSettings field.
 */
package com.dorvarix.galnolio.ui.fragment;

import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kyleduo.switchbutton.SwitchButton;
import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.ui.ConfirmPasswordActivity;
import com.dorvarix.galnolio.util.AppUtils;

import com.dorvarix.galnolio.R;

/**
 * lock settings fragment.
 */
public class LockSettingsFragment extends BaseFragment implements View.OnClickListener{
    public static final String TAG = LockSettingsFragment.class.getSimpleName();

    private View rootView;
    /**
     * Package-private so ServiceSwitchListener can write the service flag; it is set in onCreate.
     */
    AppSettings appSettings;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_change_password:
                // Changing the password goes through ConfirmPasswordActivity.
                startActivity(new Intent(getActivity(), ConfirmPasswordActivity.class));
                break;
            case R.id.rl_disable_system_lock:
                // Opens the system set-new-password screen through the DevicePolicyManager action.
                startActivity(new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD));
                break;
            case R.id.rl_onkey_lock:
                AppUtils.oneKeyLock(getActivity());
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appSettings = AppSettings.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_settings, container, false);

            rootView.findViewById(R.id.rl_onkey_lock).setOnClickListener(this);
            rootView.findViewById(R.id.rl_disable_system_lock).setOnClickListener(this);
            rootView.findViewById(R.id.rl_change_password).setOnClickListener(this);

            SwitchButton serviceSwitch = (SwitchButton) rootView.findViewById(R.id.sb_service_enable);
            // The checked state is set before the listener is attached, so loading the saved value
            // does not trigger a write.
            serviceSwitch.setChecked(appSettings.isServiceEnabled());

            // From here on every toggle is saved at once through the listener.
            serviceSwitch.setOnCheckedChangeListener(new ServiceSwitchListener(this));
        }
        return rootView;
    }
}
