/*
 * Shows a list of captured notifications. For each NotificationKey it takes the wrapped
 * Notification and shows the icon and label of the package that its contentIntent targets, the
 * tickerText, and the time it was posted as hour and minute. Rows are recycled through a
 * NotificationViewHolder kept in the view tag, and the adapter sets no click handling.
 */
package com.dorvarix.galnolio.ui.adapter;

import android.app.Notification;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvarix.galnolio.util.AppIconLoader;
import com.dorvarix.galnolio.util.AppUtils;
import com.dorvarix.galnolio.wallpaper.NotificationKey;

import java.util.List;

import com.dorvarix.galnolio.R;

public final class NotificationAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private AppIconLoader iconLoader;
    /**
     * Held by reference, so rows reflect changes to the list only after notifyDataSetChanged.
     */
    private List<NotificationKey> notifications;

    public NotificationAdapter(Context context, List<NotificationKey> notifications) {
        this.notifications = notifications;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.iconLoader = AppIconLoader.getInstance(context);
    }

    @Override
    public final int getCount() {
        return this.notifications.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.notifications.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        NotificationViewHolder viewHolder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.list_item_notification, parent, false);
            viewHolder = new NotificationViewHolder(this, (byte) 0);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_app_icon);
            viewHolder.appNameView = (TextView) convertView.findViewById(R.id.tv_app_name);
            viewHolder.contentView = (TextView) convertView.findViewById(R.id.tv_notification_content);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_notification_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (NotificationViewHolder) convertView.getTag();
        }
        Notification notification = this.notifications.get(position).getNotification();
        // Each notification in the list needs a contentIntent, because the app icon and label are
        // found from that intent's target package and not from the key.
        this.iconLoader.loadIcon(viewHolder.iconView, notification.contentIntent.getTargetPackage());
        viewHolder.appNameView.setText(AppUtils.getAppLabel(this.context, notification.contentIntent.getTargetPackage()));
        viewHolder.contentView.setText(notification.tickerText);
        // notification.when is in epoch milliseconds; the pattern gives the hour without a leading
        // zero and the minutes as two digits, for example 9:05.
        viewHolder.timeView.setText(DateFormat.format("k:mm", notification.when).toString());
        return convertView;
    }
}
