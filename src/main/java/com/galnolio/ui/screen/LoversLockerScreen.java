/*
 * Builds the lovers lock screen once in initView; getView then returns that root, so it is null
 * until initView has run. The notification list is shown through one adapter, built on first use
 * by getAdapter over the list EventRegistry returns. initView and any later caller of getAdapter
 * therefore share that instance. While the list is empty, the list shows the pictures view
 * instead, and swipes on a row go to LoversLockerDismissCallback.
 */
package com.galnolio.ui.screen;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.ui.adapter.NotificationAdapter;
import com.dorvarix.galnolio.ui.adapter.WidgetPagerAdapter;
import com.dorvarix.galnolio.ui.view.SwipeDismissListViewTouchListener;
import com.dorvarix.galnolio.util.EventRegistry;
import com.dorvarix.galnolio.util.PatternImages;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import com.dorvarix.galnolio.R;

/**
 * Lock screen variant for lovers: the lovers unlock text, a widget pager, the two pictures with
 * their text and a notification list you can swipe to dismiss.
 */
public final class LoversLockerScreen extends LockerScreenBase {
    /**
     * Null until the first getAdapter call; never replaced after that.
     */
    private NotificationAdapter adapter;
    private ListView listView;
    private ViewGroup rootLayout;

    public LoversLockerScreen(Context context, LockerView view) {
        super(context, view);
    }

    @Override
    protected final void initView() {
        // Inflated with no parent. This root is what getView hands to the lock window.
        this.rootLayout = (ViewGroup) getInflater().inflate(R.layout.layout_lovers_locker_screen, null);
        AppSettings settings = AppSettings.getInstance(getContext());
        ShimmerTextView shimmerTextView = (ShimmerTextView) this.rootLayout.findViewById(R.id.shimmer_tv);
        new Shimmer().start(shimmerTextView);
        shimmerTextView.setText(settings.getLoversUnlockText());
        shimmerTextView.setTextColor(settings.getLoversUnlockTextColor());
        ((ViewPager) this.rootLayout.findViewById(R.id.vp_widget_pager)).setAdapter(new WidgetPagerAdapter(getContext()));
        // The two pictures and their text, as the lovers settings show them. Inflated against the
        // root so it keeps the layout params of its XML; the list shows it while it is empty.
        View imagesView = getInflater().inflate(R.layout.layout_lovers_it_view, this.rootLayout, false);
        ((ImageView) imagesView.findViewById(R.id.iv_male)).setImageBitmap(PatternImages.getMaleBitmap(getContext()));
        ((ImageView) imagesView.findViewById(R.id.iv_female)).setImageBitmap(PatternImages.getFemaleBitmap(getContext()));
        TextView imagesText = (TextView) imagesView.findViewById(R.id.tv_images_text);
        imagesText.setText(settings.getLoversImagesText());
        imagesText.setTextColor(settings.getLoversImagesTextColor());
        // The empty view is set before the adapter, so it appears as soon as an empty list is
        // bound.
        this.listView = (ListView) this.rootLayout.findViewById(R.id.lv_notifications);
        this.listView.setEmptyView(imagesView);
        // Goes through getAdapter so the adapter made here is the same one later callers get.
        this.listView.setAdapter(getAdapter());
        // setEmptyView only switches visibility, so the pictures view must be added to the
        // hierarchy to appear at all.
        this.rootLayout.addView(imagesView);
        // One listener takes both the touches and the list's scrolling.
        SwipeDismissListViewTouchListener touchListener = new SwipeDismissListViewTouchListener(this.listView, new LoversLockerDismissCallback(this));
        this.listView.setOnTouchListener(touchListener);
        this.listView.setOnScrollListener(touchListener.makeScrollListener());
    }

    @Override
    public final View getView() {
        return this.rootLayout;
    }

    @Override
    public final NotificationAdapter getAdapter() {
        // Lazy creation lets getAdapter work whether or not initView has run.
        if (this.adapter == null) {
            this.adapter = new NotificationAdapter(getContext(), EventRegistry.getInstance(getContext()).getNotifications());
        }
        return this.adapter;
    }
}
