package com.dorvarix.galnolio.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.dorvarix.galnolio.util.LogUtils;

import java.lang.reflect.Field;

/**
 * ViewPager whose smooth page scrolls can be given one fixed duration.
 */
public class ScrollerViewPager extends ViewPager {
    private static final String TAG = ScrollerViewPager.class.getSimpleName();

    public ScrollerViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Every following smooth scroll (setCurrentItem with animation, settling after a drag) takes
     * the given number of milliseconds instead of the distance-based duration of ViewPager.
     */
    public void fixScrollSpeed(int duration) {
        try {
            // ViewPager keeps its Scroller in a private field; it is swapped for one that ignores
            // the duration ViewPager asks for.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, new FixedSpeedScroller(getContext(), new DecelerateInterpolator(), duration));
        } catch (Exception e) {
            // Without the field the pager keeps its own speed.
            LogUtils.logError(TAG, e);
        }
    }

    private static final class FixedSpeedScroller extends Scroller {
        private final int duration;

        FixedSpeedScroller(Context context, Interpolator interpolator, int duration) {
            super(context, interpolator);
            this.duration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }
    }
}
