/*
 * Checks that the declared accessibility service collects notifications from apps marked as chosen
 * in NotificationAppDao, and puts them in the list EventRegistry returns. Each test starts with
 * com.example.chat chosen and holds that list. Events then go in through NotificationWorld's post,
 * or straight to a built service, and the test reads the same list again. So the list object is
 * expected to change in place and not be rebuilt per call.
 */
package com.dorvarix.galnolio.service;

import static com.dorvarix.galnolio.NotificationWorld.app;
import static com.dorvarix.galnolio.NotificationWorld.notification;
import static com.dorvarix.galnolio.NotificationWorld.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Notification;
import android.view.accessibility.AccessibilityEvent;

import com.dorvarix.galnolio.NotificationWorld;
import com.dorvarix.galnolio.R;
import com.dorvarix.galnolio.data.NotificationAppDao;
import com.dorvarix.galnolio.util.EventRegistry;
import com.dorvarix.galnolio.wallpaper.AppLockState;
import com.dorvarix.galnolio.wallpaper.NotificationKey;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The accessibility service hands the chosen apps' notifications to EventRegistry. */
@RunWith(RobolectricTestRunner.class)
public class NotificationAccessibilityServiceTest {

    /**
     * Fetched once in setUp and read after later posts, so the assertions depend on the registry
     * updating this same list instance.
     */
    private List<NotificationKey> listed;

    @Before
    public void setUp() {
        choose("com.example.chat");
        listed = EventRegistry.getInstance(app()).getNotifications();
    }

    private static void choose(String pkg) {
        // The local name app does not collide with the static app() method, because Java keeps
        // variables and methods in separate namespaces.
        AppLockState app = new AppLockState();
        app.setPackageName(pkg);
        NotificationAppDao.getInstance(app()).addApp(app);
    }

    @Test
    public void declaredServicePassesChosenAppsNotificationToRegistry() throws Exception {
        // The manifest entry must require the bind permission, ask only for notification-state
        // events with generic feedback, and carry the app's description string.
        AccessibilityServiceInfo info = NotificationWorld.serviceInfo();
        assertEquals(Manifest.permission.BIND_ACCESSIBILITY_SERVICE, info.getResolveInfo().serviceInfo.permission);
        assertEquals(AccessibilityServiceInfo.FEEDBACK_GENERIC, info.feedbackType);
        assertEquals(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED, info.eventTypes);
        assertEquals(app().getString(R.string.accessilibity_des), info.loadDescription(app().getPackageManager()));

        Notification chat = notification("com.example.chat", 1, "Lunch?", 1000L);
        post("com.example.chat", chat);
        assertEquals(1, listed.size());
        // assertSame: the registry keeps the posted Notification object itself, not a copy.
        assertSame(chat, listed.get(0).getNotification());
    }

    @Test
    public void otherEventsAreLeftOutAndEachAppKeepsOneRow() {
        // Not chosen; a toast (no Notification); a notification nothing can open.
        post("com.example.news", notification("com.example.news", 2, "Headline", 1000L));
        // A notification-state event with text but no Notification attached, sent straight to a
        // freshly created service.
        AccessibilityEvent toast = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
        toast.setPackageName("com.example.chat");
        toast.getText().add("Saved");
        Robolectric.buildService(NotificationAccessibilityService.class).create().get().onAccessibilityEvent(toast);
        Notification bare = new Notification.Builder(app(), "chat").setTicker("bare").build();
        post("com.example.chat", bare);
        // None of the three events reached the list: not the unchosen app's, not the toast, not
        // the notification with no intent.
        assertTrue(listed.isEmpty());

        // A chosen app's newer notification replaces its older one in place; another app's goes on top.
        choose("com.example.mail");
        // Trace: chat at 1000 goes in first, then mail at 2000 goes in above it at index 0. Chat's
        // 3000 one then takes chat's slot at index 1, so the size stays 2.
        post("com.example.chat", notification("com.example.chat", 1, "Lunch?", 1000L));
        post("com.example.mail", notification("com.example.mail", 3, "Invoice", 2000L));
        Notification again = notification("com.example.chat", 4, "Lunch at one", 3000L);
        post("com.example.chat", again);
        assertEquals(2, listed.size());
        assertEquals("Invoice", listed.get(0).getNotification().tickerText.toString());
        assertSame(again, listed.get(1).getNotification());

        // Unchosen again: its notifications stop coming.
        NotificationAppDao.getInstance(app()).removeApp("com.example.mail");
        // After removeApp, this later mail notification is not added: index 0 still holds the
        // older Invoice.
        post("com.example.mail", notification("com.example.mail", 5, "Receipt", 4000L));
        assertEquals("Invoice", listed.get(0).getNotification().tickerText.toString());
    }
}
