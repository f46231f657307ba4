package com.dorvarix.galnolio.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.util.PatternImages;

import com.dorvarix.galnolio.R;

/**
 * Keypad of the heart picture lock: ten picture keys hfibv_0..hfibv_9 drawn as the outline of a
 * heart on a 5x5 grid, with the backspace key btn_del in its middle:
 *
 * <pre>
 *   . 1 . 2 .
 *   3 . 4 . 5
 *   6 . x . 7
 *   . 8 . 9 .
 *   . . 0 . .
 * </pre>
 *
 * Callers size the view to five cells of a sixth of the screen width each. Every picture sits in a
 * circle of the lpicture color (ccv_0..ccv_9, an eighth of the screen width) that shows as a ring
 * around it.
 */
public class HeartPasswordView extends LinearLayout {
    private static final int[] KEY_IDS = { R.id.hfibv_0, R.id.hfibv_1, R.id.hfibv_2, R.id.hfibv_3,
            R.id.hfibv_4, R.id.hfibv_5, R.id.hfibv_6, R.id.hfibv_7, R.id.hfibv_8, R.id.hfibv_9 };
    private static final int[] CIRCLE_IDS = { R.id.ccv_0, R.id.ccv_1, R.id.ccv_2, R.id.ccv_3,
            R.id.ccv_4, R.id.ccv_5, R.id.ccv_6, R.id.ccv_7, R.id.ccv_8, R.id.ccv_9 };

    private AppSettings settings;
    private int color;
    private Bitmap contour;

    public HeartPasswordView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOrientation(VERTICAL);
        inflate(context, R.layout.layout_heart_password_view, this);
        this.settings = AppSettings.getInstance(context);

        // The pictures are as big as the circles (CircleColorView: an eighth of the screen width)
        // less a 3 dp ring on each side.
        final int circleSize = context.getResources().getDisplayMetrics().widthPixels / 8;
        final int ring = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.0f,
                context.getResources().getDisplayMetrics());
        final int keySize = circleSize - 2 * ring;
        for (int id : KEY_IDS) {
            setSize(findViewById(id), keySize);
        }
        setSize(findViewById(R.id.btn_del), keySize);

        onContourChanged();
    }

    private static void setSize(View view, int size) {
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = size;
        params.height = size;
        view.setLayoutParams(params);
    }

    /**
     * Reloads the picture of the key of {@code digit} (0..9).
     */
    public void loadBitmap(int digit) {
        final Bitmap picture = PatternImages.getLPictureBitmap(getContext(), digit);
        ((ImageView) findViewById(KEY_IDS[digit])).setImageDrawable(
                KeyDrawables.createPictureKey(getResources(), picture, this.contour, this.color));
    }

    /**
     * Re-reads the lpicture color and contour, then redraws the circles, pictures and backspace
     * key with them.
     */
    public void onContourChanged() {
        this.color = this.settings.getLpictureColor();
        this.contour = KeyDrawables.loadContour(getContext(), this.settings.getLpictureContour());
        for (int digit = 0; digit < KEY_IDS.length; digit++) {
            ((CircleColorView) findViewById(CIRCLE_IDS[digit])).setColor(this.color);
            loadBitmap(digit);
        }
        ((ImageView) findViewById(R.id.btn_del)).setImageDrawable(PatternImages.createLPictureBackspaceDrawable(getContext()));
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
        findViewById(R.id.btn_del).setOnClickListener(l);
    }
}
