package com.dorvarix.galnolio.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.dorvarix.galnolio.R;

/**
 * Four dots (edii_1..edii_4) showing how many digits of a four-digit password were entered.
 */
public class EnterDigitalIndicator extends LinearLayout {
    private EnterDigitalIndicatorItemView[] items;

    public EnterDigitalIndicator(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        inflate(context, R.layout.view_enter_digital_indicator, this);
        this.items = new EnterDigitalIndicatorItemView[] {
                (EnterDigitalIndicatorItemView) findViewById(R.id.edii_1),
                (EnterDigitalIndicatorItemView) findViewById(R.id.edii_2),
                (EnterDigitalIndicatorItemView) findViewById(R.id.edii_3),
                (EnterDigitalIndicatorItemView) findViewById(R.id.edii_4) };
    }

    /**
     * Fills one dot per entered digit, at most four; a null password counts as empty.
     */
    public void passwordChanged(String password) {
        final int length = password == null ? 0 : Math.min(password.length(), this.items.length);
        for (int i = 0; i < this.items.length; i++) {
            this.items[i].setSelected(i < length);
        }
    }

    /**
     * A wrong password was entered: the dots are emptied and shake sideways for 400 ms.
     */
    public void passwordWrong() {
        passwordChanged("");
        final float step = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f,
                getResources().getDisplayMetrics());
        final ObjectAnimator shake = ObjectAnimator.ofFloat(this, "translationX",
                0, step, -step, step, -step, step / 2, -step / 2, 0);
        shake.setDuration(400L);
        shake.start();
    }
}
