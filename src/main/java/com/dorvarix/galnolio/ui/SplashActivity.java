/*
 * Startup screen. It stores the display size in AppSettings, seeds the wallpaper store from assets
 * once, then posts a delayed message to a Handler whose SplashHandlerCallback controls what
 * happens next. revealMenu grows the hidden menu layout as a circle out of a given view, using the
 * platform circular reveal on Lollipop and later and the ClipRevealFrame's own clip radius on
 * older versions.
 */
package com.dorvarix.galnolio.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.TextView;

import cn.fp.xqykcqr;

import com.dorvarix.galnolio.data.WallpaperDao;
import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.ui.view.ClipRevealFrame;
import com.dorvarix.galnolio.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import com.dorvarix.galnolio.R;

public class SplashActivity extends Activity {

    private static final String TAG = SplashActivity.class.getSimpleName();

    /**
     * Messages go to SplashHandlerCallback, which holds this activity; onCreate posts what 1 after
     * 400 ms.
     */
    private Handler handler = new Handler(new SplashHandlerCallback(this));

    Button startButton;

    TextView welcomeText;

    ClipRevealFrame menuLayout;

    View rootLayout;

    // 以按钮中心为圆心展开菜单布局
    static void revealMenu(SplashActivity activity, View view) {
        int centerX = (view.getLeft() + view.getRight()) / 2;
        int centerY = (view.getTop() + view.getBottom()) / 2;
        // The circle starts at the view's size; a button 112 pixels wide gives a radius of 56.
        float startRadius = 1.0F * view.getWidth() / 2.0F;
        // The end radius reaches the farthest corner: a center of (540, 1600) in a 1080 by 1920
        // root gives hypot(540, 1600), about 1689, which covers the whole root.
        float endRadius = (float) Math.hypot(Math.max(centerX, activity.rootLayout.getWidth() - centerX),
                Math.max(centerY, activity.rootLayout.getHeight() - centerY));
        // The layout is made visible before the animation starts so the reveal has content to
        // draw.
        activity.menuLayout.setVisibility(View.VISIBLE);
        List<Animator> animators = new ArrayList<>();
        ClipRevealFrame frame = activity.menuLayout;
        Animator animator;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            animator = ViewAnimationUtils.createCircularReveal(frame, centerX, centerY, startRadius, endRadius);
        } else {
            // On older versions the frame clips itself around the center, and ObjectAnimator sets
            // the ClipRadius property by reflection, so ClipRevealFrame must provide
            // setClipRadius.
            frame.setClipOutLines(true);
            frame.setClipCenter(centerX, centerY);
            animator = ObjectAnimator.ofFloat(frame, "ClipRadius", startRadius, endRadius);
        }
        // RevealAnimatorListener receives the activity and the frame for the animation callbacks.
        animator.addListener(new RevealAnimatorListener(activity, frame));
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(300L);
        animators.add(animator);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(animators);
        set.start();
        // The text turns white when the reveal starts, not when it ends.
        activity.welcomeText.setTextColor(Color.WHITE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        xqykcqr.m3(this);
        xqykcqr.m1(this);
        setContentView(R.layout.activity_splash);

        startButton = (Button) findViewById(R.id.fab);
        welcomeText = (TextView) findViewById(R.id.tv_welcome);
        rootLayout = findViewById(R.id.root_layout);
        menuLayout = (ClipRevealFrame) findViewById(R.id.menu_layout);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        AppSettings appSettings = AppSettings.getInstance(this);
        // Screen size is stored on every launch, in pixels, from the current display metrics.
        appSettings.setScreenHeight(dm.heightPixels);
        appSettings.setScreenWidth(dm.widthPixels);
        // Seeding repeats until it succeeds once: assets are loaded only if the store is empty,
        // and the flag is set afterwards; an exception skips the flag, so the next launch tries
        // again.
        if (!appSettings.isWallpaperConfigInited()) {
            try {
                WallpaperDao dao = WallpaperDao.getInstance(this);
                if (dao.getAllWallpapers().size() == 0)
                    dao.loadAssetWallpapers(SplashActivity.this);
                appSettings.markWallpaperConfigInited();
            } catch (Exception e) {
                LogUtils.logError(TAG, e);
            }
        }
        // Message 1, sent after 400 ms, passes control to SplashHandlerCallback.
        handler.sendEmptyMessageDelayed(1, 400);



    }
}
