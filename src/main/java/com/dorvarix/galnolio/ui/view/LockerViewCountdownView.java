package com.dorvarix.galnolio.ui.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorvarix.galnolio.prefs.AppSettings;

import com.dorvarix.galnolio.R;

/**
 * Lock screen widget page "countdown": the countdown text and the time left until the countdown
 * timestamp, both in the countdown color, as set in CountdownSettingsFragment.
 */
public class LockerViewCountdownView extends FrameLayout {

    public LockerViewCountdownView(Context context) {
        super(context);
        inflate(context, R.layout.layout_lockerview_countdown_view, this);
        AppSettings appSettings = AppSettings.getInstance(context);
        int color = appSettings.getWidgetCountdownColor();
        TextView contentView = (TextView) findViewById(R.id.tv_countdown_content);
        CountdownTextView timeView = (CountdownTextView) findViewById(R.id.tv_countdown_time);
        contentView.setText(appSettings.getWidgetCountdownContent());
        contentView.setTextColor(color);
        timeView.setTime(appSettings.getWidgetCountdownTimestamp());
        timeView.setTextColor(color);
    }
}
