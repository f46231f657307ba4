/*
 * Supplies list rows for a per-app notification setting, where each row shows the app's icon, its
 * label and a switch set from isNotificationEnabled(). Rows are recycled through an
 * AppListViewHolder stored as the view tag, and icons come from the shared AppIconLoader. Each row
 * gets a fresh AppListClickListener that flips the state, updates NotificationAppDao through this
 * adapter's notificationAppDao field and calls notifyDataSetChanged so that the switch is redrawn.
 */
package com.dorvarix.galnolio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.dorvarix.galnolio.data.NotificationAppDao;
import com.dorvarix.galnolio.util.AppIconLoader;
import com.dorvarix.galnolio.wallpaper.AppLockState;

import java.util.List;

import com.dorvarix.galnolio.R;

public final class AppListAdapter extends BaseAdapter {
    /**
     * The caller's list is stored by reference; changes the caller makes to it show up only after
     * notifyDataSetChanged.
     */
    private List<AppLockState> appLockStates;
    private LayoutInflater inflater;
    private AppIconLoader iconLoader;
    /**
     * Package-private so that AppListClickListener can add apps to it and remove them.
     */
    NotificationAppDao notificationAppDao;

    public AppListAdapter(Context context, List<AppLockState> appLockStates) {
        this.appLockStates = appLockStates;
        this.inflater = LayoutInflater.from(context);
        this.iconLoader = AppIconLoader.getInstance(context);
        this.notificationAppDao = NotificationAppDao.getInstance(context);
    }

    @Override
    public final int getCount() {
        return this.appLockStates.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.appLockStates.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot and not the app if the list is
        // reordered.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        AppListViewHolder viewHolder;
        // A null convertView means there is no recycled row, so a new one is inflated and its
        // three child views are cached in a holder through setTag; otherwise the cached holder is
        // reused, and findViewById runs only once per row view.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.list_item_notification_app, parent, false);
            viewHolder = new AppListViewHolder(this, (byte) 0);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_app_icon);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_app_name);
            viewHolder.enableSwitch = (SwitchButton) convertView.findViewById(R.id.sb_notification_enable);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AppListViewHolder) convertView.getTag();
        }
        AppLockState appLockState = this.appLockStates.get(position);
        this.iconLoader.loadIcon(viewHolder.iconView, appLockState.getPackageName());
        viewHolder.nameView.setText(appLockState.getLabel());
        viewHolder.enableSwitch.setChecked(appLockState.isNotificationEnabled());
        // A new listener is set on every bind because a recycled row view may now show a different
        // AppLockState, and a tap anywhere on the row goes through it.
        convertView.setOnClickListener(new AppListClickListener(this, appLockState));
        return convertView;
    }
}
