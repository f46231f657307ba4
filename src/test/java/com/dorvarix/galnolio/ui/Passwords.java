package com.dorvarix.galnolio.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorvarix.galnolio.R;
import com.dorvarix.galnolio.Touches;
import com.dorvarix.galnolio.util.Md5Util;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Enters a password on the screen of an unlock type as a person does: a pattern or key taps. */
final class Passwords {
    static final int[] PATTERN_TYPES = {1, 4, 5};
    static final int[] DIGIT_TYPES = {2, 3, 6, 7};

    private static final int[] HEART = {R.id.hfibv_0, R.id.hfibv_1, R.id.hfibv_2, R.id.hfibv_3,
            R.id.hfibv_4, R.id.hfibv_5, R.id.hfibv_6, R.id.hfibv_7, R.id.hfibv_8, R.id.hfibv_9, R.id.btn_del};
    private static final int[] PICTURE = {R.id.fibv_0, R.id.fibv_1, R.id.fibv_2, R.id.fibv_3,
            R.id.fibv_4, R.id.fibv_5, R.id.fibv_6, R.id.fibv_7, R.id.fibv_8, R.id.fibv_9, R.id.fibv_del};
    private static final int[] DIGIT = {R.id.fbv_0, R.id.fbv_1, R.id.fbv_2, R.id.fbv_3,
            R.id.fbv_4, R.id.fbv_5, R.id.fbv_6, R.id.fbv_7, R.id.fbv_8, R.id.fbv_9, R.id.fbv_del};
    private static final int[] RING = {R.id.fibv_0, R.id.fibv_1, R.id.fibv_2, R.id.fibv_3,
            R.id.fibv_4, R.id.fibv_5, R.id.fibv_6, R.id.fibv_7, R.id.fibv_8, R.id.fibv_9, R.id.btn_del};

    private Passwords() {
    }

    static boolean isPattern(int type) {
        return type == 1 || type == 4 || type == 5;
    }

    /** A pattern's cells as digits ("0367"), or keys with '<' for backspace. */
    static void enter(Activity activity, int type, String entry) {
        if (isPattern(type)) {
            int[] cells = new int[entry.length()];
            for (int i = 0; i < cells.length; i++) {
                cells[i] = entry.charAt(i) - '0';
            }
            Touches.drawPattern(activity.findViewById(R.id.lpv_lockview), cells);
        } else {
            int[] keys = type == 2 ? HEART : type == 3 ? PICTURE : type == 6 ? DIGIT : RING;
            View root = activity.getWindow().getDecorView();
            for (char c : entry.toCharArray()) {
                Touches.tap(root, keys[c == '<' ? 10 : c - '0']);
            }
        }
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); // the keypads check after 200 ms
    }

    /** The stored key: md5 of the digits, or of the pattern's cell indexes (CellCodec). */
    static String md5(String entry) {
        return Md5Util.md5Hex(entry);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // a few frames: laid out
        return activity;
    }
}
