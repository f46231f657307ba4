package com.dorvarix.galnolio.ui.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Parallax page transform: a page moving out to the left (position in (-1, 0)) keeps half of its
 * way back, so it drifts at half speed while the page to its right slides over it at full speed.
 * With reverseDrawingOrder false the pager draws the right page last, so it covers the left one.
 * For example, at position -0.5 on a 1080 px wide pager the page is shifted 270 px right.
 */
public class ParallaxPagerTransformer implements ViewPager.PageTransformer {
    private static final float SPEED = 0.5f;

    public ParallaxPagerTransformer() {
    }

    @Override
    public void transformPage(View page, float position) {
        if (position > -1.0f && position < 0.0f) {
            page.setTranslationX(-position * page.getWidth() * SPEED);
        } else {
            // The centered page, the pages to the right and pages fully off screen sit in place.
            page.setTranslationX(0.0f);
        }
    }
}
