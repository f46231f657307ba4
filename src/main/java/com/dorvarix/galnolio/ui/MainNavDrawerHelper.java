/*
 * A subclass of b built from a Context that also keeps the main activity; MainStageActivity
 * creates it and hands it to MainDrawerToggle.
 */
package com.dorvarix.galnolio.ui;

import android.content.Context;

import com.b.a.b;

final class MainNavDrawerHelper extends b {
    final MainStageActivity mainActivity;

    MainNavDrawerHelper(MainStageActivity paramMainStageActivity, Context paramContext) {
        super(paramContext);
        this.mainActivity = paramMainStageActivity;
    }
}
