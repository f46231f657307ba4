/*
 * Screen for setting up the timing widget. Over the current wallpaper it previews a saved text and
 * a saved timestamp, both in one saved color. Tapping the text opens CommentActivity to edit text
 * and color, and onActivityResult handles the result. Tapping the time starts a two-step pick:
 * onClick builds a date dialog and a time dialog from the stored timestamp and shows the date one,
 * onDateSet saves the date and opens the time dialog, and onTimeSet saves hour and minute. The
 * shared Calendar carries the timestamp between these steps, and the enable and disable buttons
 * store the on/off flag and close the activity.
 */
package com.dorvarix.galnolio.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvarix.galnolio.data.WallpaperDao;
import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.ui.CommentActivity;
import com.dorvarix.galnolio.ui.view.TimingTextView;
import com.dorvarix.galnolio.util.BackgroundLoader;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.util.Calendar;

import com.dorvarix.galnolio.R;

public class TimingSettingsFragment extends BaseFragment implements View.OnClickListener,
        DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    private final static String tag = TimingSettingsFragment.class.getSimpleName();
    private View rootView;
    private WallpaperDao wallpaperStore;
    private AppSettings prefs;

    private TimingTextView timeView;
    private TextView contentView;
    private DatePickerDialog dateDialog;
    private TimePickerDialog timeDialog;
    /**
     * Working copy of the timestamp being edited; onClick loads it, and the two picker callbacks
     * update it field by field.
     */
    private Calendar calendar;

    public TimingSettingsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = AppSettings.getInstance(getActivity());
        wallpaperStore = WallpaperDao.getInstance(getActivity());
        calendar = Calendar.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated once; on reuse it is detached from its old parent, as a view may
        // have only one parent.
        if (null != rootView) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_widget_timing_settings, container, false);

            final ImageView background = (ImageView) rootView.findViewById(R.id.iv_background);
            BackgroundLoader.load(getActivity(), background, wallpaperStore.getCurrentWallpaper());

            contentView = (TextView) rootView.findViewById(R.id.tv_timing_content);
            timeView = (TimingTextView) rootView.findViewById(R.id.tv_timing_time);

            contentView.setText(prefs.getWidgetTimingContent());
            timeView.setTime(prefs.getWidgetTimingTimestamp());
            contentView.setTextColor(prefs.getWidgetTimingColor());
            timeView.setTextColor(prefs.getWidgetTimingColor());
            timeView.setOnClickListener(this);
            contentView.setOnClickListener(this);

            rootView.findViewById(R.id.tv_enable).setOnClickListener(this);
            rootView.findViewById(R.id.tv_disable).setOnClickListener(this);
        }
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 6:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    final String content = data.getStringExtra("params_data");
                    // Extras come back under the same keys sent in onClick; the color is applied
                    // to both the text and the time view, which share it.
                    final int color = data.getIntExtra("params_data1", Color.WHITE);

                    prefs.setWidgetTimingContent(content);
                    prefs.setWidgetTimingColor(color);

                    contentView.setText(content);
                    contentView.setTextColor(color);
                    timeView.setTextColor(color);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_timing_content:
                Intent intent = new Intent(getActivity(), CommentActivity.class);
                intent.putExtra("params_data", prefs.getWidgetTimingContent());
                intent.putExtra("params_data1", prefs.getWidgetTimingColor());
                startActivityForResult(intent, 6);
                break;
            case R.id.tv_timing_time:
                // Fields the pickers never set, such as seconds and milliseconds, keep their
                // values from the stored timestamp; for example, a stored time ending in 42.5
                // seconds still ends that way after a new date and time are picked.
                calendar.setTimeInMillis(prefs.getWidgetTimingTimestamp());
                dateDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                // The time dialog is created here, alongside the date dialog, because onDateSet
                // shows it and relies on it already existing.
                timeDialog = TimePickerDialog.newInstance(this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                        DateFormat.is24HourFormat(getActivity()));
                dateDialog.setVibrate(false);
                dateDialog.setCloseOnSingleTapDay(true);
                dateDialog.show(getFragmentManager(), tag);
                break;
            case R.id.tv_enable:
                prefs.setWidgetTiming(true);
                getActivity().finish();
                break;
            case R.id.tv_disable:
                prefs.setWidgetTiming(false);
                getActivity().finish();
                break;
        }
    }

    // Date picked: store it, then ask for the time of day.
    @Override
    public final void onDateSet(DatePickerDialog dialog, int year, int month, int day) {
        // The month arrives in the same zero-based form that was read from Calendar.MONTH in
        // onClick, so it is set without adjustment.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        // The date is saved at once, so cancelling the following time dialog still leaves the new
        // date with the old hour and minute.
        prefs.setWidgetTimingTimestamp(calendar.getTimeInMillis());
        timeDialog.setVibrate(false);
        timeDialog.show(getFragmentManager(), tag);
        timeView.setTime(prefs.getWidgetTimingTimestamp());
    }

    // Time of day picked.
    @Override
    public final void onTimeSet(RadialPickerLayout view, int hour, int minute) {
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        prefs.setWidgetTimingTimestamp(calendar.getTimeInMillis());
        timeView.setTime(prefs.getWidgetTimingTimestamp());
    }
}
