package com.dorvarix.galnolio.ui.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorvarix.galnolio.prefs.AppSettings;

import com.dorvarix.galnolio.R;

/**
 * Lock screen widget page "timing": the timing text and the time elapsed since the timing
 * timestamp, both in the timing color, as set in TimingSettingsFragment.
 */
public class LockerViewTimingView extends FrameLayout {

    public LockerViewTimingView(Context context) {
        super(context);
        inflate(context, R.layout.layout_lockerview_timing_view, this);
        AppSettings appSettings = AppSettings.getInstance(context);
        int color = appSettings.getWidgetTimingColor();
        TextView contentView = (TextView) findViewById(R.id.tv_timing_content);
        TimingTextView timeView = (TimingTextView) findViewById(R.id.tv_timing_time);
        contentView.setText(appSettings.getWidgetTimingContent());
        contentView.setTextColor(color);
        timeView.setTime(appSettings.getWidgetTimingTimestamp());
        timeView.setTextColor(color);
    }
}
