package com.dorvarix.galnolio;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** A person's finger on a laid-out view: a pattern drawn through 3x3 cells, taps on keys. */
public final class Touches {

    private Touches() {
    }

    /** Draws through the cells (index row * 3 + column) of a pattern grid filling the view. */
    public static void drawPattern(View grid, int... cells) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            send(grid, down, action, cells[i]);
        }
        send(grid, down, MotionEvent.ACTION_UP, cells[cells.length - 1]);
    }

    private static void send(View grid, long down, int action, int cell) {
        float cw = (grid.getWidth() - grid.getPaddingLeft() - grid.getPaddingRight()) / 3f;
        float ch = (grid.getHeight() - grid.getPaddingTop() - grid.getPaddingBottom()) / 3f;
        float x = grid.getPaddingLeft() + cw * (cell % 3) + cw / 2;
        float y = grid.getPaddingTop() + ch * (cell / 3) + ch / 2;
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        grid.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Clicks the keys with these ids, found under root. */
    public static void tap(View root, int... ids) {
        for (int id : ids) {
            root.findViewById(id).performClick();
        }
    }
}
