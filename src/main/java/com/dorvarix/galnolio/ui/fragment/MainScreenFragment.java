/*
 * Lists six lock-screen widgets (camera, countdown, notification, sentence, time and timing). Each
 * has a selected or unselected mark, and three of them also show their configured text. The view
 * is built and cached in onCreateView, while onResume re-reads AppSettings each time the fragment
 * returns. As a result, changes made in WidgetSettingsActivity appear on return. Tapping a row
 * opens that activity with a number that identifies the widget.
 */
package com.dorvarix.galnolio.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.ui.WidgetSettingsActivity;
import com.dorvarix.galnolio.ui.view.CountdownTextView;
import com.dorvarix.galnolio.ui.view.TimingTextView;
import com.dorvarix.galnolio.util.AccessibilityUtils;

import com.dorvarix.galnolio.R;

public class MainScreenFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = MainScreenFragment.class.getSimpleName();
    private AppSettings screenConfig;
    private View rootView;
    private ImageView timeFlag;
    private ImageView sentenceFlag;
    private ImageView timingFlag;
    private ImageView countdownFlag;
    private ImageView notificationFlag;
    private ImageView cameraFlag;
    private TextView sentenceContent;
    private TextView countdownContent;
    private TextView timingContent;
    private CountdownTextView countdownTime;
    private TimingTextView timingTime;
    /**
     * screenConfig must be set here because onResume reads every flag and text from it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenConfig = AppSettings.getInstance(getActivity());
    }

    /**
     * The fields are assigned only on the first build. Since rootView is cached, they keep
     * pointing at live views on later calls, which onResume depends on.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_main_screen, container, false);
            cameraFlag = (ImageView) rootView.findViewById(R.id.iv_camera_flag);
            countdownFlag = (ImageView) rootView.findViewById(R.id.iv_countdown_flag);
            notificationFlag = (ImageView) rootView.findViewById(R.id.iv_notification_flag);
            sentenceFlag = (ImageView) rootView.findViewById(R.id.iv_sentence_flag);
            timeFlag = (ImageView) rootView.findViewById(R.id.iv_time_flag);
            timingFlag = (ImageView) rootView.findViewById(R.id.iv_timing_flag);

            // 对应的6个view的响应
            rootView.findViewById(R.id.rl_camera_container).setOnClickListener(this);
            rootView.findViewById(R.id.rl_countdown_container).setOnClickListener(this);
            rootView.findViewById(R.id.rl_time_container).setOnClickListener(this);
            rootView.findViewById(R.id.rl_timing_container).setOnClickListener(this);
            rootView.findViewById(R.id.rl_sentence_container).setOnClickListener(this);
            rootView.findViewById(R.id.rl_notification_container).setOnClickListener(this);

            TextView timeText = (TextView) rootView.findViewById(R.id.tv_date);
            // Date and weekday are set once at build time and are not refreshed by onResume.
            timeText.setText(DateUtils.formatDateTime(getActivity(), System
                    .currentTimeMillis(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR));
            TextView weekText = (TextView) rootView.findViewById(R.id.tv_week);
            weekText.setText(DateUtils.formatDateTime(getActivity(), System
                    .currentTimeMillis(), DateUtils.FORMAT_SHOW_WEEKDAY));
            sentenceContent = (TextView) rootView.findViewById(R.id.tv_sentence_content);
            countdownContent = (TextView) rootView.findViewById(R.id.tv_countdown_content);
            countdownTime = (CountdownTextView) rootView.findViewById(R.id.tv_countdown_time);
            timingContent = (TextView) rootView.findViewById(R.id.tv_timing_content);
            timingTime = (TimingTextView) rootView.findViewById(R.id.tv_timing_time);
        } else {
            // 先从原父布局中移除，避免重复添加时报错
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * Runs on every return to the fragment, so all marks and texts are re-read rather than kept
     * from the first build.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Each flag shows ic_selected when its setting is on and ic_unselect otherwise.
        cameraFlag.setImageResource(screenConfig.isWidgetCamera()
                ? R.drawable.ic_selected : R.drawable.ic_unselect);
        countdownFlag.setImageResource(screenConfig.isWidgetCountdown()
                ? R.drawable.ic_selected : R.drawable.ic_unselect);
        // The notification mark reflects whether the app's accessibility service is enabled in
        // system settings, not a stored preference. Turning the service on or off outside the app
        // also changes this mark on the next resume.
        notificationFlag.setImageResource(AccessibilityUtils.isAccessibilityServiceEnabled(getActivity())
                ? R.drawable.ic_selected : R.drawable.ic_unselect);
        sentenceFlag.setImageResource(screenConfig.isWidgetSentence()
                ? R.drawable.ic_selected : R.drawable.ic_unselect);
        timeFlag.setImageResource(screenConfig.isWidgetTime()
                ? R.drawable.ic_selected : R.drawable.ic_unselect);
        timingFlag.setImageResource(screenConfig.isWidgetTiming()
                ? R.drawable.ic_selected : R.drawable.ic_unselect);
        sentenceContent.setText(screenConfig.getWidgetSentenceContent());
        countdownContent.setText(screenConfig.getWidgetCountdownContent());
        timingContent.setText(screenConfig.getWidgetTimingContent());
        // The countdown and timing views get their stored timestamps on every resume, so a
        // timestamp changed in the settings screen shows without rebuilding the view.
        countdownTime.setTime(screenConfig.getWidgetCountdownTimestamp(), true);
        timingTime.setTime(screenConfig.getWidgetTimingTimestamp(), true);
    }

    /**
     * One intent is built up front, and only the params_data number differs: time 1, sentence 2,
     * countdown 3, timing 4, notification 5, camera 6. A click from any other view builds the
     * intent but starts nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getActivity(), WidgetSettingsActivity.class);
        switch (v.getId()) {
            case R.id.rl_camera_container:
                intent.putExtra("params_data", 6);
                // It is started through the host activity with no result expected; the refresh on
                // return relies on onResume instead.
                getActivity().startActivity(intent);
                break;
            case R.id.rl_countdown_container:
                intent.putExtra("params_data", 3);
                getActivity().startActivity(intent);
                break;
            case R.id.rl_notification_container:
                intent.putExtra("params_data", 5);
                getActivity().startActivity(intent);
                break;
            case R.id.rl_sentence_container:
                intent.putExtra("params_data", 2);
                getActivity().startActivity(intent);
                break;
            case R.id.rl_time_container:
                intent.putExtra("params_data", 1);
                getActivity().startActivity(intent);
                break;
            case R.id.rl_timing_container:
                intent.putExtra("params_data", 4);
                getActivity().startActivity(intent);
                break;
        }
    }
}
