/*
 * Configures the simple lock screen: the slide-to-unlock text and its color, previewed over the
 * current wallpaper with today's date and weekday. Tapping the slide text opens CommentActivity
 * with request code 6, and an OK result saves the new text and color and updates the preview.
 * Apply saves the shown text, writes lock screen type 0 and closes the host activity.
 */
package com.dorvarix.galnolio.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.ui.CommentActivity;
import com.dorvarix.galnolio.util.BackgroundLoader;
import com.dorvarix.galnolio.data.WallpaperDao;

import com.dorvarix.galnolio.R;

/**
 * Lock screen settings fragment.
 */
public class LockScreenSettingsFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = LockScreenSettingsFragment.class.getSimpleName();

    /**
     * Inflated on the first onCreateView call and returned again on later calls.
     */
    private View rootView;

    private AppSettings appSettings;

    private WallpaperDao wallpaperStore;

    /**
     * Shows the slide text; tapping it opens the editor, and apply reads the text back from it.
     */
    private TextView slideTextView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than OK, such as a cancelled edit, leaves the settings and the preview
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 6:
                    if (data != null) {
                        String slideText = data.getStringExtra("params_data");
                        // White is used if the result carries no color.
                        int color = data.getIntExtra("params_data1", Color.WHITE);
                        appSettings.setSlideUnlockText(slideText);
                        appSettings.setSlideUnlockTextColor(color);

                        slideTextView.setText(slideText);
                        slideTextView.setTextColor(color);
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_apply:
                // The text is read from the view, which already shows the saved value after a
                // successful edit.
                appSettings.setSlideUnlockText(slideTextView.getText().toString());
                appSettings.setLockerScreenType(0);
                getActivity().finish();
                break;
            case R.id.et_slide_text:
                Intent commentIntent = new Intent(getActivity(), CommentActivity.class);
                // The current text and color are passed so the editor opens with them.
                commentIntent.putExtra("params_data", appSettings.getSlideUnlockText());
                commentIntent.putExtra("params_data1", appSettings.getSlideUnlockTextColor());
                startActivityForResult(commentIntent, 6);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appSettings = AppSettings.getInstance(getActivity());
        wallpaperStore = WallpaperDao.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a repeated call the cached view is detached from its old parent and returned as it
        // is.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_simple_locker_screen_settings, container, false);
            ImageView backgroundView = (ImageView) rootView.findViewById(R.id.iv_background);
            BackgroundLoader.load(getActivity(), backgroundView, wallpaperStore.getCurrentWallpaper());

            slideTextView = (TextView) rootView.findViewById(R.id.et_slide_text);
            slideTextView.setText(appSettings.getSlideUnlockText());
            slideTextView.setTextColor(appSettings.getSlideUnlockTextColor());
            slideTextView.setOnClickListener(this);

            TextView dateText = (TextView) rootView.findViewById(R.id.tv_date);
            // The date is formatted for the locale with the year, as of the moment the view is
            // first built; a reused view keeps that text.
            dateText.setText(DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR));

            TextView weekText = (TextView) rootView.findViewById(R.id.tv_week);
            // Only the weekday name is shown here.
            weekText.setText(DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_WEEKDAY));

            rootView.findViewById(R.id.tv_apply).setOnClickListener(this);
        }
        return rootView;
    }
}
