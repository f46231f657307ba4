/*
 * Edits the countdown widget: its caption text and color, its target time, and whether it is
 * shown. Tapping the caption opens CommentActivity with request code 6 and stores the returned
 * text and color. Tapping the time opens a date picker, and onDateSet then opens a time picker.
 * Both pickers write into one shared Calendar and save the timestamp after each step. onCreate
 * must run first because it creates the settings objects and the Calendar that every handler uses.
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

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.dorvarix.galnolio.data.WallpaperDao;
import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.ui.CommentActivity;
import com.dorvarix.galnolio.ui.view.CountdownTextView;
import com.dorvarix.galnolio.util.BackgroundLoader;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.util.Calendar;

import com.dorvarix.galnolio.R;

/**
 * countdown settings fragment.
 */
public class CountdownSettingsFragment extends BaseFragment implements View.OnClickListener,
        DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    private static final String TAG = CountdownSettingsFragment.class.getSimpleName();

    private View rootView;
    private AppSettings appSettings;
    private WallpaperDao wallpaperStore;
    /**
     * Shared by onClick, onDateSet and onTimeSet, it carries the chosen date between the two
     * dialogs, so the time step changes only hour and minute and keeps the date just picked.
     */
    private Calendar calendar;
    private DatePickerDialog dateDialog;
    /**
     * Created in onClick together with dateDialog, and shown only from onDateSet, so the time step
     * always follows a date step.
     */
    private TimePickerDialog timeDialog;
    private TextView contentText;
    private CountdownTextView countdownView;

    @Override
    public final void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute){
        // Seconds and milliseconds keep whatever the saved timestamp had when onClick loaded it.
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);

        // Saved first, because the view is then updated from the value read back from settings.
        appSettings.setWidgetCountdownTimestamp(calendar.getTimeInMillis());
        countdownView.setTime(appSettings.getWidgetCountdownTimestamp());
    }

    @Override
    public final void onDateSet(DatePickerDialog dialog, int year, int month, int day){
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);

        // The date is saved on its own first, so if the time dialog is dismissed the new date is
        // kept with the earlier hour and minute.
        appSettings.setWidgetCountdownTimestamp(calendar.getTimeInMillis());

        timeDialog.setVibrate(false);
        // Opening the time picker from here chains the two steps into one edit.
        timeDialog.show(getFragmentManager(), TAG);

        countdownView.setTime(appSettings.getWidgetCountdownTimestamp());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        switch(requestCode){
            // 6 is the same request code onClick uses for the caption editor.
            case 6:
                if(resultCode == Activity.RESULT_OK && data != null){
                    String content = data.getStringExtra("params_data");
                    // White is used if the result carries no color.
                    int color = data.getIntExtra("params_data1", Color.WHITE);

                    appSettings.setWidgetCountdownContent(content);
                    appSettings.setWidgetCountdownColor(color);

                    contentText.setText(content);
                    contentText.setTextColor(color);
                    // The caption and the countdown share a single color.
                    countdownView.setTextColor(color);
                }
                break;
        }
    }

    @Override
    public void onClick(View v){
        switch(v.getId()){
            case R.id.tv_enable:
                appSettings.setWidgetCountdown(true);
                getActivity().finish();
                break;

            case R.id.tv_disable:
                appSettings.setWidgetCountdown(false);
                getActivity().finish();
                break;

            case R.id.tv_countdown_content:
                Intent countdownIntent = new Intent(getActivity(), CommentActivity.class);
                countdownIntent.putExtra("params_data", appSettings.getWidgetCountdownContent());
                countdownIntent.putExtra("params_data1", appSettings.getWidgetCountdownColor());
                startActivityForResult(countdownIntent, 6);
                break;

            case R.id.tv_countdown_time:
                // The Calendar is reset from the saved timestamp so both dialogs open on the
                // current target, for example a saved target of 14:30 on some day opens the date
                // picker on that day and the time picker at 14:30.
                calendar.setTimeInMillis(appSettings.getWidgetCountdownTimestamp());
                dateDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                timeDialog = TimePickerDialog.newInstance(this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                        DateFormat.is24HourFormat(getActivity()));
                dateDialog.setVibrate(false);
                // A single tap on a day closes the dialog, which leads to onDateSet and then the
                // time picker.
                dateDialog.setCloseOnSingleTapDay(true);
                dateDialog.show(getFragmentManager(), TAG);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        appSettings = AppSettings.getInstance(getActivity());
        wallpaperStore = WallpaperDao.getInstance(getActivity());
        calendar = Calendar.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // On a repeated call the cached view is detached from its old parent and returned without
        // reloading its text, color or time.
        if(rootView != null){
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if(parent != null){
                parent.removeView(rootView);
            }
        }
        else{
            rootView = inflater.inflate(R.layout.fragment_widget_countdown_settings, container, false);

            ImageView backgroundView = (ImageView) rootView.findViewById(R.id.iv_background);
            BackgroundLoader.load(getActivity(), backgroundView, wallpaperStore.getCurrentWallpaper());

            contentText = (TextView) rootView.findViewById(R.id.tv_countdown_content);
            countdownView = (CountdownTextView) rootView.findViewById(R.id.tv_countdown_time);

            contentText.setText(appSettings.getWidgetCountdownContent());
            countdownView.setTime(appSettings.getWidgetCountdownTimestamp());

            contentText.setTextColor(appSettings.getWidgetCountdownColor());
            countdownView.setTextColor(appSettings.getWidgetCountdownColor());

            countdownView.setOnClickListener(this);
            contentText.setOnClickListener(this);

            rootView.findViewById(R.id.tv_enable).setOnClickListener(this);
            rootView.findViewById(R.id.tv_disable).setOnClickListener(this);
        }

        return rootView;
    }
}
