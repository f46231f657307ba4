package com.dorvarix.galnolio.ui.adapter;

import android.view.View;

import com.dorvarix.galnolio.wallpaper.AppLockState;

final class AppListClickListener implements View.OnClickListener {
    private final AppLockState appLockState;
    final AppListAdapter adapter;

    AppListClickListener(AppListAdapter adapter, AppLockState appLockState) {
        this.adapter = adapter;
        this.appLockState = appLockState;
    }

    @Override
    public final void onClick(View view) {
        // Flipped first so the branch below reads the new state: enabled adds the app to
        // NotificationAppDao, disabled removes it by getPackageName().
        this.appLockState.setNotificationEnabled(!this.appLockState.isNotificationEnabled());
        if (this.appLockState.isNotificationEnabled()) {
            adapter.notificationAppDao.addApp(this.appLockState);
        } else {
            adapter.notificationAppDao.removeApp(this.appLockState.getPackageName());
        }
        // Redraw so the row's switch follows the changed state.
        adapter.notifyDataSetChanged();
    }
}
