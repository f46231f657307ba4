/*
 * Screen for setting up the clock widget. Over the current wallpaper it previews a clock, the date
 * with year and the weekday, all drawn in the saved clock color. A color picker dialog is built
 * once in onCreate with the saved color preselected. It reports choices to onColorChanged, which
 * saves the color and repaints the three previews. The enable and disable buttons store the
 * widget's on/off flag and close the hosting activity, and the root view is inflated once and
 * reused.
 */
package com.dorvarix.galnolio.ui.fragment;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvarix.galnolio.data.WallpaperDao;
import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.util.BackgroundLoader;

import com.dorvarix.galnolio.R;

public class TimeSettingsFragment extends BaseFragment implements View.OnClickListener, com.fourmob.colorpicker.ColorChangeListener {

    private static final String tag = TimeSettingsFragment.class.getSimpleName();
    private View rootView;
    private AppSettings prefs;
    private WallpaperDao wallpaperStore;

    private TextView clockView;
    private TextView dateView;
    private TextView weekView;
    private com.fourmob.colorpicker.ColorPickerDialog colorDialog;

    public TimeSettingsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = AppSettings.getInstance(getActivity());
        wallpaperStore = WallpaperDao.getInstance(getActivity());

        // The dialog is prepared here, before any view exists, so its preselected color is the one
        // saved when the fragment was created.
        final int[] colors = getActivity().getResources().getIntArray(R.array.colors);
        colorDialog = new com.fourmob.colorpicker.ColorPickerDialog();
        colorDialog.init(R.string.color_dialog_title, colors, prefs.getWidgetTimeColor(), 1);
        colorDialog.setColorChangeListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached root is detached from its previous parent before reuse, since a view can belong
        // to only one parent.
        if (null != rootView) {
            final ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_widget_time_settings, container, false);
            final ImageView background = (ImageView) rootView.findViewById(R.id.iv_background);
            BackgroundLoader.load(getActivity(), background, wallpaperStore.getCurrentWallpaper());

            dateView = (TextView) rootView.findViewById(R.id.tv_date);
            // Date and weekday are formatted once, at inflation, from the current time; a reused
            // root keeps the text from when it was first built.
            dateView.setText(DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR));

            weekView = (TextView) rootView.findViewById(R.id.tv_week);
            weekView.setText(DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_WEEKDAY));

            clockView = (TextView) rootView.findViewById(R.id.sdc_clock);
            clockView.setTextColor(prefs.getWidgetTimeColor());
            dateView.setTextColor(prefs.getWidgetTimeColor());
            weekView.setTextColor(prefs.getWidgetTimeColor());

            rootView.findViewById(R.id.tv_disable).setOnClickListener(this);
            rootView.findViewById(R.id.tv_enable).setOnClickListener(this);
            rootView.findViewById(R.id.tv_pick_color).setOnClickListener(this);
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_disable:
                prefs.setWidgetTime(false);
                getActivity().finish();
                break;
            case R.id.tv_enable:
                prefs.setWidgetTime(true);
                getActivity().finish();
                break;
            case R.id.tv_pick_color:
                // The class name serves as the fragment tag for the dialog.
                colorDialog.show(getFragmentManager(), tag);
                break;
        }
    }

    // Called by the color picker with the chosen color.
    @Override
    public final void onColorChanged(final int color) {
        // The clock, date and weekday views share one color, so all three are repainted together.
        prefs.setWidgetTimeColor(color);
        clockView.setTextColor(color);
        dateView.setTextColor(color);
        weekView.setTextColor(color);
    }
}
