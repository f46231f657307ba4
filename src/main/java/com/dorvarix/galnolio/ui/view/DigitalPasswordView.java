package com.dorvarix.galnolio.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.util.PatternImages;

import com.dorvarix.galnolio.R;

/**
 * Keypad of the digit lock: keys fbv_0..fbv_9 (each showing its digit in tv_0..tv_9) and the
 * backspace key fbv_del. The keys take the digital color and contour from AppSettings.
 */
public class DigitalPasswordView extends LinearLayout {
    private static final int[] KEY_IDS = { R.id.fbv_0, R.id.fbv_1, R.id.fbv_2, R.id.fbv_3, R.id.fbv_4,
            R.id.fbv_5, R.id.fbv_6, R.id.fbv_7, R.id.fbv_8, R.id.fbv_9 };
    private static final int[] TEXT_IDS = { R.id.tv_0, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4,
            R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9 };

    private AppSettings settings;

    public DigitalPasswordView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        inflate(context, R.layout.layout_digital_password_view, this);
        this.settings = AppSettings.getInstance(context);
        onContourChanged();
    }

    /**
     * Re-reads the digital color and contour and repaints every key with them.
     */
    public void onContourChanged() {
        final int color = this.settings.getDigitalColor();
        final Bitmap contour = KeyDrawables.loadContour(getContext(), this.settings.getDigitalContour());
        for (int i = 0; i < KEY_IDS.length; i++) {
            findViewById(KEY_IDS[i]).setBackgroundDrawable(
                    KeyDrawables.createShapeKey(getResources(), contour, color));
            ((TextView) findViewById(TEXT_IDS[i])).setTextColor(color);
        }
        ((ImageView) findViewById(R.id.fbv_del)).setImageDrawable(PatternImages.createBackspaceDrawable(getContext()));
    }

    /**
     * The listener goes to the keys, not to the keypad itself: the caller tells the keys apart by
     * their ids.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        for (int id : KEY_IDS) {
            findViewById(id).setOnClickListener(l);
        }
        findViewById(R.id.fbv_del).setOnClickListener(l);
    }
}
