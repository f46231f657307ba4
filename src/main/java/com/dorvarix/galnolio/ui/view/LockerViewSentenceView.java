/*
 * Inflates the sentence layout into this frame and reads the sentence text and colour from
 * AppSettings once, in the constructor; nothing here re-reads them afterwards, so a changed
 * setting shows only in a newly built view.
 */
package com.dorvarix.galnolio.ui.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorvarix.galnolio.prefs.AppSettings;

import com.dorvarix.galnolio.R;

/**
 * Lock screen widget page "sentence": the sentence text in its color, as set in
 * SentenceSettingsFragment.
 */
public class LockerViewSentenceView extends FrameLayout {

    public LockerViewSentenceView(Context context) {
        super(context);
        // Inflating first puts tv_sentence under this view; the findViewById below depends on it.
        inflate(context, R.layout.layout_lockerview_sentence_view, this);
        AppSettings appSettings = AppSettings.getInstance(context);
        TextView sentenceView = (TextView) findViewById(R.id.tv_sentence);
        sentenceView.setText(appSettings.getWidgetSentenceContent());
        sentenceView.setTextColor(appSettings.getWidgetSentenceColor());
    }
}
