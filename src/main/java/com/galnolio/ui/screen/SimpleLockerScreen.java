/*
 * Builds the simple locker page. It has a shimmering slide-to-unlock hint styled from AppSettings,
 * a widget pager, and a swipe-to-dismiss notification list. Unlike the name screen, no empty-state
 * view is set. The adapter is created lazily over EventRegistry's notifications, and swipes go to
 * SimpleLockerDismissCallback.
 */
package com.galnolio.ui.screen;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.ui.adapter.NotificationAdapter;
import com.dorvarix.galnolio.ui.adapter.WidgetPagerAdapter;
import com.dorvarix.galnolio.ui.view.SwipeDismissListViewTouchListener;
import com.dorvarix.galnolio.util.EventRegistry;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import com.dorvarix.galnolio.R;

public final class SimpleLockerScreen extends LockerScreenBase {
    private NotificationAdapter adapter;
    private ListView listView;
    private View rootView;

    public SimpleLockerScreen(Context context, LockerView view) {
        super(context, view);
    }

    @Override
    protected final void initView() {
        // Inflated with no parent and not attached, so layout attributes on the layout's root
        // element are ignored.
        this.rootView = getInflater().inflate(R.layout.layout_simple_locker_screen, null, false);
        AppSettings settings = AppSettings.getInstance(getContext());
        ShimmerTextView shimmerTextView = (ShimmerTextView) this.rootView.findViewById(R.id.shimmer_tv);
        // The shimmer animation is started before the slide-unlock text and color are applied.
        new Shimmer().start(shimmerTextView);
        shimmerTextView.setText(settings.getSlideUnlockText());
        shimmerTextView.setTextColor(settings.getSlideUnlockTextColor());
        ((ViewPager) this.rootView.findViewById(R.id.vp_widget_pager)).setAdapter(new WidgetPagerAdapter(getContext()));
        this.listView = (ListView) this.rootView.findViewById(R.id.lv_notifications);
        // This uses getAdapter, so the adapter is created on first call and shared with later
        // callers.
        this.listView.setAdapter(getAdapter());
        // The dismiss callback reads positions from the same registry list that the adapter shows.
        SwipeDismissListViewTouchListener touchListener = new SwipeDismissListViewTouchListener(this.listView, new SimpleLockerDismissCallback(this));
        this.listView.setOnTouchListener(touchListener);
        // Both listeners come from one touch listener instance, so it sees the list's scrolls as
        // well as its touches.
        this.listView.setOnScrollListener(touchListener.makeScrollListener());
    }

    @Override
    public final View getView() {
        return this.rootView;
    }

    @Override
    public final NotificationAdapter getAdapter() {
        // Created once and then reused, so every caller gets the same adapter.
        if (this.adapter == null) {
            this.adapter = new NotificationAdapter(getContext(), EventRegistry.getInstance(getContext()).getNotifications());
        }
        return this.adapter;
    }
}
