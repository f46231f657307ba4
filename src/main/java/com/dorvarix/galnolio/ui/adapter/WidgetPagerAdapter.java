/*
 * Builds the lock screen's widget pages once, in the constructor, adding a time, sentence,
 * countdown and timing view, in that order, for each one AppSettings has enabled. The pager then
 * attaches and detaches these same View objects rather than creating new ones, and each page's key
 * object is the View itself, which isViewFromObject compares by identity. Settings changed
 * afterwards take effect only when a new adapter is built.
 */
package com.dorvarix.galnolio.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.ui.view.LockerViewCountdownView;
import com.dorvarix.galnolio.ui.view.LockerViewSentenceView;
import com.dorvarix.galnolio.ui.view.LockerViewTimeView;
import com.dorvarix.galnolio.ui.view.LockerViewTimingView;

import java.util.ArrayList;
import java.util.List;

public final class WidgetPagerAdapter extends PagerAdapter {
    private List<View> views = new ArrayList<>();

    /**
     * For example, with only the sentence and timing widgets enabled, page 0 is the sentence view
     * and page 1 is the timing view; with none enabled, the pager is empty.
     */
    public WidgetPagerAdapter(Context context) {
        AppSettings appSettings = AppSettings.getInstance(context);
        if (appSettings.isWidgetTime()) {
            this.views.add(new LockerViewTimeView(context));
        }
        if (appSettings.isWidgetSentence()) {
            this.views.add(new LockerViewSentenceView(context));
        }
        if (appSettings.isWidgetCountdown()) {
            this.views.add(new LockerViewCountdownView(context));
        }
        if (appSettings.isWidgetTiming()) {
            this.views.add(new LockerViewTimingView(context));
        }
    }

    @Override
    public final int getCount() {
        return this.views.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View v = this.views.get(position);
        // Each page View lives as long as the
        // adapter, so destroyItem must remove it before it can be added to a parent again.
        container.addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return v;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // Detaching is enough, because the View stays in views and is added again when its page is
        // next instantiated.
        container.removeView((View) object);
    }
}
