/*
 * Shows the lock overlay through LockOverlayManager, with the chosen apps, the style and the
 * unlock mode set beforehand. Notifications are then posted through NotificationWorld, and the
 * overlay's list is checked. The overlay is taken as the first view in the shadow window manager;
 * finding none means the lock was dismissed. Swipes are real down, move and up sequences
 * dispatched to the overlay's root view, so they go through the list's own gesture handling. A
 * left drag removes a row. A right drag starts the app's .Main activity and removes the overlay,
 * except in digit-password mode, where it waits for the right code.
 */
package com.dorvarix.galnolio.ui.screen;

import static com.dorvarix.galnolio.NotificationWorld.app;
import static com.dorvarix.galnolio.NotificationWorld.notification;
import static com.dorvarix.galnolio.NotificationWorld.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvarix.galnolio.NotificationWorld;
import com.dorvarix.galnolio.R;
import com.dorvarix.galnolio.ScreenShots;
import com.dorvarix.galnolio.data.NotificationAppDao;
import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.util.Md5Util;
import com.dorvarix.galnolio.wallpaper.AppLockState;
import com.galnolio.ui.screen.LockOverlayManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Notifications on the shown lock: listed as they come, swiped left away, swiped right open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class LockScreenNotificationsTest {

    private static final String CHAT = "com.example.chat", MAIL = "com.example.mail";

    @Before
    public void setUp() {
        NotificationWorld.install(CHAT, "Chat");
        NotificationWorld.install(MAIL, "Mail");
    }

    /** Chooses both apps, sets style and unlock mode, shows the lock; returns its list. */
    private ListView showLock(int style, int mode) {
        // Both apps are stored as chosen in NotificationAppDao before the lock is shown.
        for (String pkg : new String[] {CHAT, MAIL}) {
            AppLockState app = new AppLockState();
            app.setPackageName(pkg);
            NotificationAppDao.getInstance(app()).addApp(app);
        }
        AppSettings.getInstance(app()).setLockerScreenType(style);
        AppSettings.getInstance(app()).setLockerModeType(mode);
        // Idling lets the overlay attach, so its list can be looked up in the window manager's
        // views.
        LockOverlayManager.getInstance(app()).show();
        ShadowLooper.idleMainLooper();
        return (ListView) overlay().findViewById(R.id.lv_notifications);
    }

    private static View overlay() {
        // The first added view is the overlay; an empty list returns null, which the tests read as
        // the lock having been dismissed.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE))).getViews();
        return views.isEmpty() ? null : views.get(0);
    }

    /** Two notifications arrive while the lock shows, each posted at 9:05 and 9:07 today. */
    private static void postTwo() {
        // Mail is posted later (9:07), and rows are expected newest first, so Mail is row 0 and
        // Chat is row 1.
        post(CHAT, notification(CHAT, 1, "Lunch?", today(9, 5)));
        post(MAIL, notification(MAIL, 2, "Invoice", today(9, 7)));
        ShadowLooper.idleMainLooper();
    }

    private static long today(int hour, int minute) {
        // Calendar keeps today's date and the current seconds; only the hour and the minute are
        // replaced.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return c.getTimeInMillis();
    }

    /** A finger drags the row sideways across the window by dx, a few pixels a step. */
    private static void swipe(ListView list, int row, int dx) {
        // Window coordinates are used because the events are dispatched to the root view, not to
        // the row.
        View root = list.getRootView(), child = list.getChildAt(row);
        int[] at = new int[2];
        child.getLocationInWindow(at);
        float x = at[0] + child.getWidth() / 2f, y = at[1] + child.getHeight() / 2f;
        long down = 1000;
        // Steps of about 4 px, each 5 ms apart: with dx = -360, there are 90 moves ending at x -
        // 360.
        int steps = Math.abs(dx) / 4;
        touch(root, down, down, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= steps; i++) {
            // Float division keeps each position fractional; the last move lands exactly at x +
            // dx.
            touch(root, down, down + i * 5, MotionEvent.ACTION_MOVE, x + dx * i / (float) steps, y);
        }
        touch(root, down, down + steps * 5 + 5, MotionEvent.ACTION_UP, x + dx, y);
        // Idling for a second lets the row's settle animation and its removal or launch finish.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static void touch(View root, long down, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
        root.dispatchTouchEvent(event);
        // Each event is recycled right after dispatch and is never used again.
        event.recycle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void simpleLockListsNotificationsSwipesLeftAwayAndRightOpen() throws Exception {
        // Style 0 with mode 0; before anything is posted, the list has no rows.
        ListView list = showLock(0, 0);
        assertEquals(0, list.getChildCount());
        postTwo();
        assertEquals(2, list.getChildCount());
        View top = list.getChildAt(0);
        assertEquals("Mail", text(top, R.id.tv_app_name));
        assertEquals("Invoice", text(top, R.id.tv_notification_content));
        // The time shows the hour without a leading zero.
        assertEquals("9:07", text(top, R.id.tv_notification_time));
        assertNotNull(((ImageView) top.findViewById(R.id.iv_app_icon)).getDrawable());
        assertEquals("Chat", text(list.getChildAt(1), R.id.tv_app_name));
        ScreenShots.save(overlay(), "lock_notifications");

        // A drag three quarters of the list's width to the left removes Mail without starting any
        // activity.
        swipe(list, 0, -list.getWidth() * 3 / 4);
        assertEquals(1, list.getChildCount());
        assertEquals("Lunch?", text(list.getChildAt(0), R.id.tv_notification_content));
        assertNull(shadowOf(app()).getNextStartedActivity());

        // The remaining row, Chat, dragged right starts CHAT.Main and removes the overlay.
        swipe(list, 0, list.getWidth() * 3 / 4);
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(CHAT + ".Main", opened.getComponent().getClassName());
        assertNull(overlay());
    }

    /** The lovers and name styles' own swipe callbacks; their picture shows once the list empties. */
    @Test
    public void loversAndNameLocksSwipeTheirRowsToo() {
        // Styles 1 and 2 run the same steps; each round shows a new lock after the last one was
        // dismissed.
        for (int style = 1; style <= 2; style++) {
            ListView list = showLock(style, 0);
            postTwo();
            assertEquals(View.GONE, list.getEmptyView().getVisibility());
            // Row 1 is Chat, the older notification, so removing it leaves Mail as the only row.
            swipe(list, 1, -list.getWidth() * 3 / 4);
            assertEquals(1, list.getChildCount());
            assertEquals("Mail", text(list.getChildAt(0), R.id.tv_app_name));
            swipe(list, 0, list.getWidth() * 3 / 4);
            assertEquals(MAIL + ".Main", shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
            assertNull(overlay());
            // The list held from the dismissed overlay now shows its empty view.
            assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
        }
    }

    /** With a digit password the swiped notification waits on the unlock page for the right code. */
    @Test
    public void swipedRightNotificationOpensAfterTheRightCode() {
        // Mode 6 with a digit password, stored as the MD5 hex of "1234".
        ListView list = showLock(0, 6);
        AppSettings.getInstance(app()).setDigitalPassword(Md5Util.md5Hex("1234"));
        postTwo();
        // Chat, in row 1, dragged right does not open; the pager shows page 0 and no activity
        // starts.
        swipe(list, 1, list.getWidth() * 3 / 4);
        View lock = overlay();
        assertEquals(0, ((ViewPager) lock.findViewById(R.id.vp_pager)).getCurrentItem());
        assertNull(shadowOf(app()).getNextStartedActivity());

        // A wrong code of 9999 comes first, then the right code of 1234.
        int[][] codes = {{R.id.fbv_9, R.id.fbv_9, R.id.fbv_9, R.id.fbv_9}, {R.id.fbv_1, R.id.fbv_2, R.id.fbv_3, R.id.fbv_4}};
        for (int[] code : codes) {
            for (int key : code) {
                lock.findViewById(key).performClick();
            }
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // Identity comparison picks out the wrong code's round; after it, nothing has started
            // and the overlay is still shown.
            if (code == codes[0]) {
                assertNull(shadowOf(app()).getNextStartedActivity());
                assertNotNull(overlay());
            }
        }
        // Only after the right code does the notification that was waiting open Chat's main
        // activity and dismiss the lock.
        assertEquals(CHAT + ".Main", shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertNull(overlay());
    }
}
