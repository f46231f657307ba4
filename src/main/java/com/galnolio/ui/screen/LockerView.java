/*
 * Builds the lock screen from a root layout inflated in the constructor. setup then reads
 * AppSettings to pick an unlock mode and a screen design, wires a pager with its page listener and
 * adapter, and configures the camera shortcut. Selecting page 1 resets and deactivates the unlock
 * mode. A camera tap activates it and moves to page 0. Mode type 0 is treated as no lock:
 * notifications and camera taps call the optional dismiss callback instead of switching pages.
 */
package com.galnolio.ui.screen;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.data.WallpaperDao;
import com.dorvarix.galnolio.ui.view.ScrollerViewPager;
import com.dorvarix.galnolio.util.AppUtils;
import com.dorvarix.galnolio.util.BackgroundLoader;
import com.dorvarix.galnolio.util.BitmapUtils;

import com.dorvarix.galnolio.R;

public final class LockerView implements View.OnClickListener {
    /**
     * Optional and null until setCallback. Every use checks for null first.
     */
    protected LockDismissListener callback;
    protected Context context;
    /**
     * Package-visible so LockerPageChangeListener can reset and deactivate it.
     */
    LockModeBase unlockMode;
    private ImageView imageView;
    private LayoutInflater inflater;
    LockerScreenBase lockerScreen;
    private ScrollerViewPager pager;
    private LockPagerAdapter pagerAdapter;
    private View rootView;
    /**
     * Package-visible so the page listener can read the mode type too.
     */
    AppSettings settings;
    private WallpaperDao wallpaperHelper;

    public LockerView(Context context) {
        this.context = context;
        this.settings = AppSettings.getInstance(context);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated with no parent, so layout attributes on the layout's root element
        // are not applied here.
        this.rootView = this.inflater.inflate(R.layout.layout_locker_view, null, false);
        this.wallpaperHelper = WallpaperDao.getInstance(context);
    }

    /**
     * Must run before showNotification, showWallpaper, showContent or a camera click. Those all
     * dereference unlockMode and pager, which are created only here.
     */
    public final void setup() {
        LockModeBase unlockMode = null;
        this.imageView = (ImageView) this.rootView.findViewById(R.id.iv_image);
        // Mode types 0 to 7 are mapped. Any other value leaves unlockMode null.
        switch (this.settings.getLockerModeType()) {
            case 0:
                unlockMode = new NoneLockerMode(context);
                break;
            case 1:
                unlockMode = new PicturePatternLockerMode(context);
                break;
            case 2:
                unlockMode = new HeartLockerMode(context);
                break;
            case 3:
                unlockMode = new PictureKeypadLockerMode(context);
                break;
            case 4:
                unlockMode = new PatternLockerMode(context);
                break;
            case 5:
                unlockMode = new CustomPatternLockerMode(context);
                break;
            case 6:
                unlockMode = new DigitalLockerMode(context);
                break;
            case 7:
                unlockMode = new RingLockerMode(context);
                break;
        }
        this.unlockMode = unlockMode;
        LockerScreenBase lockerScreen = null;
        // Screen types 0 to 2 are mapped. Any other value leaves lockerScreen null.
        switch (this.settings.getLockerScreenType()) {
            case 0:
                lockerScreen = new SimpleLockerScreen(context, this);
                break;
            case 1:
                lockerScreen = new LoversLockerScreen(context, this);
                break;
            case 2:
                lockerScreen = new NameLockerScreen(context, this);
                break;
        }
        this.lockerScreen = lockerScreen;
        this.pager = (ScrollerViewPager) this.rootView.findViewById(R.id.vp_pager);
        // The listener gets this instance, so it sees whichever unlockMode was chosen above.
        this.pager.setOnPageChangeListener(new LockerPageChangeListener(this));
        // The adapter is built only after unlockMode and lockerScreen are assigned, so it receives
        // a fully chosen LockerView.
        this.pagerAdapter = new LockPagerAdapter(this);
        this.pager.setAdapter(this.pagerAdapter);
        ImageView cameraIcon = (ImageView) this.rootView.findViewById(R.id.iv_camera);
        if (this.settings.isWidgetCamera()) {
            cameraIcon.setVisibility(View.VISIBLE);
            Bitmap src = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_camera);
            // The decoded icon is tinted with the configured camera color before it is shown.
            cameraIcon.setImageBitmap(BitmapUtils.tintBitmap(this.settings.getWidgetCameraColor(), src, 0.8f));
        } else {
            cameraIcon.setVisibility(View.GONE);
        }
        // The listener is attached even when the icon is GONE. A GONE view receives no taps, so
        // onClick only runs when the setting is on.
        cameraIcon.setOnClickListener(this);
    }

    public final void showNotification(Notification notification) {
        // In mode 0 the locker is dismissed first, and the notification is still handed to the
        // unlock mode without changing page. Other modes hand it over and then move to page 0.
        if (this.settings.getLockerModeType() == 0) {
            if (this.callback != null) {
                this.callback.onDismiss();
            }
            this.unlockMode.setNotification(notification);
        } else {
            this.unlockMode.setNotification(notification);
            this.pager.setCurrentItem(0);
        }
    }

    public final void setCallback(LockDismissListener callback) {
        this.callback = callback;
    }

    public final void showWallpaper() {
        // Passing false jumps to page 1 without the scroll animation.
        this.pager.setCurrentItem(1, false);
        // Loads the wallpaper that WallpaperDao reports as current into the background image.
        BackgroundLoader.load(this.context, this.imageView, this.wallpaperHelper.getCurrentWallpaper());
    }

    public final void showContent() {
        this.pager.setCurrentItem(1, false);
        // Unlike showWallpaper, this does not reload the background. It only jumps to page 1 and
        // deactivates the unlock mode.
        this.unlockMode.onDeactivated();
    }

    public final View getRootView() {
        return this.rootView;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_camera:
                // With no lock, the camera opens right after dismissing. With a lock, the unlock
                // mode is activated and page 0 is shown instead.
                if (this.settings.getLockerModeType() == 0) {
                    if (this.callback != null) {
                        this.callback.onDismiss();
                    }
                    AppUtils.openCamera(this.context);
                    return;
                }
                this.unlockMode.onActivated();
                // The single-argument call moves to page 0 with the pager's default animated
                // scroll.
                this.pager.setCurrentItem(0);
                return;
            default:
                return;
        }
    }
}
