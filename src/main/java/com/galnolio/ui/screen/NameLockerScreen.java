/*
 * Builds the name-style locker page. It has a shimmering unlock hint whose text and color come
 * from AppSettings, a widget pager, and a notification list that shows a NameITView when empty.
 * The list's adapter is created lazily over EventRegistry's notifications. Swipes on rows go to
 * NameLockerDismissCallback, which edits that registry.
 */
package com.galnolio.ui.screen;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.ui.adapter.NotificationAdapter;
import com.dorvarix.galnolio.ui.adapter.WidgetPagerAdapter;
import com.dorvarix.galnolio.ui.view.NameITView;
import com.dorvarix.galnolio.ui.view.SwipeDismissListViewTouchListener;
import com.dorvarix.galnolio.util.EventRegistry;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import com.dorvarix.galnolio.R;

public final class NameLockerScreen extends LockerScreenBase {
    private NotificationAdapter adapter;
    private ListView listView;
    private ViewGroup rootLayout;

    public NameLockerScreen(Context context, LockerView view) {
        super(context, view);
    }

    @Override
    protected final void initView() {
        // Inflated with no parent, so layout attributes on the layout's root element are not
        // applied.
        this.rootLayout = (ViewGroup) getInflater().inflate(R.layout.layout_name_locker_screen, null);
        AppSettings settings = AppSettings.getInstance(getContext());
        ShimmerTextView shimmerTextView = (ShimmerTextView) this.rootLayout.findViewById(R.id.shimmer_tv);
        // The shimmer animation starts on the view before its text and color are set from the
        // name-unlock settings.
        new Shimmer().start(shimmerTextView);
        shimmerTextView.setText(settings.getNameUnlockText());
        shimmerTextView.setTextColor(settings.getNameUnlockTextColor());
        ((ViewPager) this.rootLayout.findViewById(R.id.vp_widget_pager)).setAdapter(new WidgetPagerAdapter(getContext()));
        NameITView emptyNotificationView = new NameITView(getContext());
        this.listView = (ListView) this.rootLayout.findViewById(R.id.lv_notifications);
        // ListView only toggles the visibility of an empty view and does not add it to the layout,
        // so this view is added to rootLayout below.
        this.listView.setEmptyView(emptyNotificationView);
        // This goes through getAdapter rather than the field, so the adapter is created here if it
        // does not exist yet.
        this.listView.setAdapter(getAdapter());
        this.rootLayout.addView(emptyNotificationView);
        // Swipe results go to the dismiss callback, which reads positions from the same registry
        // list that backs the adapter.
        SwipeDismissListViewTouchListener touchListener = new SwipeDismissListViewTouchListener(this.listView, new NameLockerDismissCallback(this));
        this.listView.setOnTouchListener(touchListener);
        // The scroll listener comes from the same touch listener instance, so that one object sees
        // both scrolls and touches on the list.
        this.listView.setOnScrollListener(touchListener.makeScrollListener());
    }

    @Override
    public final View getView() {
        return this.rootLayout;
    }

    @Override
    public final NotificationAdapter getAdapter() {
        // The adapter is created on first use and reused after that, so initView and any later
        // caller share one instance.
        if (this.adapter == null) {
           this.adapter = new NotificationAdapter(getContext(), EventRegistry.getInstance(getContext()).getNotifications());
        }
        return this.adapter;
    }
}
