package com.dorvarix.galnolio.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dorvarix.galnolio.util.TimeUtils;

/**
 * Shows the time left until a timestamp, e.g. "01:59:58", or with days from R.string.time_format
 * once more than a day is left; a past timestamp shows zero. The text is refreshed on every
 * second boundary while the view is attached to a visible window.
 */
public class CountdownTextView extends TextView {
    long time;
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            updateText();
            long now = System.currentTimeMillis();
            postDelayed(this, 1000 - now % 1000);
        }
    };

    public CountdownTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setTime(long time) {
        setTime(time, false);
    }

    /**
     * @param time the timestamp to count down to, in milliseconds since the epoch.
     * @param restart whether the one-second refresh restarts from now (only while shown).
     */
    public void setTime(long time, boolean restart) {
        this.time = time;
        updateText();
        if (restart && isShown() && getWindowVisibility() == VISIBLE) {
            startTicking();
        }
    }

    /** Milliseconds to show: the time left here; TimingTextView counts the other way. */
    long span(long now) {
        return this.time - now;
    }

    private void updateText() {
        long span = span(System.currentTimeMillis());
        setText(TimeUtils.formatElapsed(getContext(), span > 0 ? span : 0));
    }

    private void startTicking() {
        removeCallbacks(this.ticker);
        this.ticker.run();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getWindowVisibility() == VISIBLE) {
            startTicking();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this.ticker);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Hidden windows (activity stopped, overlay removed) need no refresh.
        if (visibility == VISIBLE) {
            startTicking();
        } else {
            removeCallbacks(this.ticker);
        }
    }
}
