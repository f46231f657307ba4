package com.dorvarix.galnolio.service;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

/** Test support: finds the lock window. */
final class LockState {

    private LockState() {
    }

    /** The system windows shown over every screen (the lock overlay is the only one). */
    static List<View> windows(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl shadow = Shadow.extract(windowManager);
        List<View> windows = new ArrayList<>();
        for (View view : shadow.getViews()) {
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW) {
                windows.add(view);
            }
        }
        return windows;
    }
}
