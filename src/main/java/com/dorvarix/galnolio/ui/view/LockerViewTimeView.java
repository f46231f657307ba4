package com.dorvarix.galnolio.ui.view;

import android.content.Context;
import android.text.format.DateUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorvarix.galnolio.prefs.AppSettings;

import com.dorvarix.galnolio.R;

/**
 * Lock screen widget page "time": a running clock with the date and the weekday under it, all in
 * the widget time color, laid out like the preview of TimeSettingsFragment.
 */
public class LockerViewTimeView extends FrameLayout {
    private TextView dateView;
    private TextView weekView;

    public LockerViewTimeView(Context context) {
        super(context);
        inflate(context, R.layout.layout_lockerview_time_view, this);
        int color = AppSettings.getInstance(context).getWidgetTimeColor();
        TextView clockView = (TextView) findViewById(R.id.sdc_clock);
        this.dateView = (TextView) findViewById(R.id.tv_date);
        this.weekView = (TextView) findViewById(R.id.tv_week);
        clockView.setTextColor(color);
        this.dateView.setTextColor(color);
        this.weekView.setTextColor(color);
        showDate();
    }

    private void showDate() {
        long now = System.currentTimeMillis();
        this.dateView.setText(DateUtils.formatDateTime(getContext(), now,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR));
        this.weekView.setText(DateUtils.formatDateTime(getContext(), now, DateUtils.FORMAT_SHOW_WEEKDAY));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The page may be shown again on a later day; the clock runs by itself, the date does not.
        showDate();
    }
}
