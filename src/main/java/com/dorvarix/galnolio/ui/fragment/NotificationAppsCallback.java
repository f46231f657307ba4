/*
 * Handles the loaded app list for NotificationSettingsFragment on that fragment's handler. It
 * builds an AppListAdapter from the list in the message, attaches it to the list view, and hides
 * the loading view while showing the list. It writes the fragment's package-private fields
 * directly.
 */
package com.dorvarix.galnolio.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dorvarix.galnolio.ui.adapter.AppListAdapter;
import com.dorvarix.galnolio.wallpaper.AppLockState;

import java.util.List;

final class NotificationAppsCallback implements Handler.Callback {
        final NotificationSettingsFragment settingsFragment;

        NotificationAppsCallback(NotificationSettingsFragment notificationSettingsFragment) {
            settingsFragment = notificationSettingsFragment;
        }

        @Override
        public final boolean handleMessage(Message message) {
            // If the fragment has no activity, or the activity is finishing, the result is dropped
            // and no view is touched.
            if (settingsFragment.getActivity() != null && !settingsFragment.getActivity().isFinishing()) {
                settingsFragment.appListAdapter = new AppListAdapter(settingsFragment.getActivity(), (List<AppLockState>) message.obj);
                settingsFragment.appListView.setAdapter(settingsFragment.appListAdapter);

                settingsFragment.loadingView.setVisibility(View.GONE);
                settingsFragment.appListView.setVisibility(View.VISIBLE);
            }
            // Returning false lets Handler go on to its own handleMessage, which the plain Handler
            // in NotificationSettingsFragment leaves empty.
            return false;
        }
    }
