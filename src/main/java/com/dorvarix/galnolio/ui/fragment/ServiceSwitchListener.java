/*
 * Saves each toggle of the lock settings service switch to AppSettings through the fragment's
 * appSettings field, which the fragment's onCreate must have set.
 */
package com.dorvarix.galnolio.ui.fragment;

import android.widget.CompoundButton;

final class ServiceSwitchListener implements CompoundButton.OnCheckedChangeListener{
        final LockSettingsFragment settingsFragment;

        ServiceSwitchListener(LockSettingsFragment lockSettingsFragment){
            this.settingsFragment = lockSettingsFragment;
        }

        @Override
        public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked){
            settingsFragment.appSettings.setServiceEnable(isChecked);
        }
    }
