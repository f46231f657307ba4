package com.dorvarix.galnolio.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Shows the time elapsed since a timestamp, e.g. "00:00:02", or with days from
 * R.string.time_format once more than a day has passed; a future timestamp shows zero. The text is
 * refreshed on every second boundary while the view is attached to a visible window.
 */
public class TimingTextView extends CountdownTextView {

    public TimingTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    long span(long now) {
        return now - this.time;
    }
}
