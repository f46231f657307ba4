/*
 * Confirm action for the dialog shown when enabling the notification widget while the
 * accessibility service is off: it closes the dialog and opens the accessibility settings through
 * AppUtils for the given fragment.
 */
package com.dorvarix.galnolio.ui.fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dorvarix.galnolio.util.AppUtils;

final class NotificationEnableListener implements SweetAlertDialog.OnSweetClickListener {
        final NotificationSettingsFragment settingsFragment;

        NotificationEnableListener(NotificationSettingsFragment notificationSettingFragment){
            this.settingsFragment = notificationSettingFragment;
        }

        @Override
        public final void onClick(SweetAlertDialog sweetAlertDialog){
            sweetAlertDialog.dismiss();
            AppUtils.openAccessibilitySettings(settingsFragment);
        }
    }
