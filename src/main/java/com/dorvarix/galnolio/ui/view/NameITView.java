package com.dorvarix.galnolio.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvarix.galnolio.prefs.AppSettings;

import com.dorvarix.galnolio.R;

/**
 * Name picture with the name text under it, in the colors set in NameLockerSettingsFragment. The
 * name lock screen shows it in place of the notification list while that list is empty.
 */
public class NameITView extends LinearLayout {

    public NameITView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The screen adds this view without layout params; filling the parent keeps the content
        // centered on the screen whatever layout the parent is.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        inflate(context, R.layout.layout_name_it_view, this);
        AppSettings appSettings = AppSettings.getInstance(context);
        TextView nameText = (TextView) findViewById(R.id.tv_name_image_text);
        nameText.setText(appSettings.getNameImageText());
        nameText.setTextColor(appSettings.getNameImageTextColor());
    }
}
