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
 * Keypad of the digit picture lock: picture keys fibv_0..fibv_9 laid out like a phone keypad, each
 * labelled with its digit in tv_0..tv_9, and the backspace key fibv_del. Pictures are the chosen
 * images of each digit, cut to the dpicture contour; the dpicture color marks pressed keys, the
 * labels and the backspace key.
 */
public class DPicturePasswordView extends LinearLayout {
    private static final int[] KEY_IDS = { R.id.fibv_0, R.id.fibv_1, R.id.fibv_2, R.id.fibv_3, R.id.fibv_4,
            R.id.fibv_5, R.id.fibv_6, R.id.fibv_7, R.id.fibv_8, R.id.fibv_9 };
    private static final int[] TEXT_IDS = { R.id.tv_0, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4,
            R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9 };

    private AppSettings settings;
    private int color;
    private Bitmap contour;

    public DPicturePasswordView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        inflate(context, R.layout.layout_dpicture_password_view, this);
        this.settings = AppSettings.getInstance(context);
        onContourChanged();
    }

    /**
     * Reloads the picture of one key. Slots follow the keypad order 1, 2, ... 9, 0: slot k is
     * digit (k + 1) % 10, so slot 9 is digit 0.
     */
    public void loadBitmap(int slot) {
        final int digit = (slot + 1) % 10;
        final Bitmap picture = PatternImages.getDPictureBitmap(getContext(), digit);
        ((ImageView) findViewById(KEY_IDS[digit])).setImageDrawable(
                KeyDrawables.createPictureKey(getResources(), picture, this.contour, this.color));
    }

    /**
     * Re-reads the dpicture color and contour, then redraws every key with them.
     */
    public void onContourChanged() {
        this.color = this.settings.getDpictureColor();
        this.contour = KeyDrawables.loadContour(getContext(), this.settings.getDpictureContour());
        for (int slot = 0; slot < KEY_IDS.length; slot++) {
            loadBitmap(slot);
        }
        for (int id : TEXT_IDS) {
            ((TextView) findViewById(id)).setTextColor(this.color);
        }
        ((ImageView) findViewById(R.id.fibv_del)).setImageDrawable(PatternImages.createDPictureBackspaceDrawable(getContext()));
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
        findViewById(R.id.fibv_del).setOnClickListener(l);
    }
}
