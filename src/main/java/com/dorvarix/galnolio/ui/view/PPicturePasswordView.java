package com.dorvarix.galnolio.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.util.PatternImages;

import com.dorvarix.galnolio.R;

/**
 * The 3x3 pictures of the picture pattern lock, keys fibv_1..fibv_9 (cell i of the pattern is key
 * fibv_(i + 1)). Pictures are cut to the ppicture contour; the ppicture color marks pressed keys.
 */
public class PPicturePasswordView extends LinearLayout {
    private static final int[] KEY_IDS = { R.id.fibv_1, R.id.fibv_2, R.id.fibv_3, R.id.fibv_4, R.id.fibv_5,
            R.id.fibv_6, R.id.fibv_7, R.id.fibv_8, R.id.fibv_9 };

    private AppSettings settings;
    private int color;
    private Bitmap contour;

    public PPicturePasswordView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        inflate(context, R.layout.layout_ppicture_password_view, this);
        this.settings = AppSettings.getInstance(context);
        onContourChanged();
    }

    /**
     * Reloads the picture of cell {@code index} (0..8), shown by key fibv_(index + 1).
     */
    public void loadBitmap(int index) {
        final Bitmap picture = PatternImages.getPPictureBitmap(getContext(), index);
        ((ImageView) findViewById(KEY_IDS[index])).setImageDrawable(
                KeyDrawables.createPictureKey(getResources(), picture, this.contour, this.color));
    }

    /**
     * Re-reads the ppicture color and contour, then redraws every picture with them.
     */
    public void onContourChanged() {
        this.color = this.settings.getPpictureColor();
        this.contour = KeyDrawables.loadContour(getContext(), this.settings.getPpictureContour());
        for (int i = 0; i < KEY_IDS.length; i++) {
            loadBitmap(i);
        }
    }

    /**
     * The listener goes to the pictures, not to the view itself: the caller tells them apart by
     * their ids.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        for (int id : KEY_IDS) {
            findViewById(id).setOnClickListener(l);
        }
    }
}
