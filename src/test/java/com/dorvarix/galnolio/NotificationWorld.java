/*
 * Static helpers that shape Robolectric's system for tests of the notification code. install adds
 * fake launchable packages, and serviceInfo and accessibility read and toggle the app's
 * accessibility service. notification builds one whose content intent targets the package, and
 * post delivers it as a system event to a newly created service. Each helper goes through
 * RuntimeEnvironment's application, so they work only inside a Robolectric test.
 */
package com.dorvarix.galnolio;

import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import com.dorvarix.galnolio.service.NotificationAccessibilityService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/** What the system gives the notification jobs: installed apps, the accessibility switch, notifications. */
public final class NotificationWorld {

    private NotificationWorld() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Installs a launchable app (MAIN/LAUNCHER activity) with this label. */
    public static void install(String pkg, String label) {
        // ApplicationInfo.loadLabel returns nonLocalizedLabel when it is set, so the fake app
        // shows this label without any resources.
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        ai.nonLocalizedLabel = label;
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = ai;
        shadowOf(app().getPackageManager()).installPackage(pi);
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        // The activity class is pkg + ".Main", the same class notification() opens: "com.x"
        // resolves to "com.x.Main".
        ri.activityInfo.name = pkg + ".Main";
        ri.activityInfo.applicationInfo = ai;
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Registering a ResolveInfo for the MAIN/LAUNCHER intent is what makes launcher queries
        // return this package.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(main, ri);
    }

    /** The app's accessibility service as the system reads it from the manifest and its XML. */
    public static AccessibilityServiceInfo serviceInfo() throws Exception {
        Intent intent = new Intent("android.accessibilityservice.AccessibilityService").setPackage(app().getPackageName());
        // GET_META_DATA keeps the service's meta-data, which the AccessibilityServiceInfo
        // constructor reads to find the service's config XML.
        List<ResolveInfo> found = app().getPackageManager().queryIntentServices(intent, PackageManager.GET_META_DATA);
        // Exactly one service must match, and it must be NotificationAccessibilityService;
        // otherwise the test fails and prints the list that was found.
        if (found.size() != 1 || !NotificationAccessibilityService.class.getName().equals(found.get(0).serviceInfo.name)) {
            throw new AssertionError("accessibility service declared " + found);
        }
        return new AccessibilityServiceInfo(found.get(0), app());
    }

    /** Turns the app's accessibility service on or off, as the system settings would. */
    public static void accessibility(boolean on) throws Exception {
        AccessibilityManager am = (AccessibilityManager) app().getSystemService(Context.ACCESSIBILITY_SERVICE);
        // An empty enabled list is the switch turned off; on, the list holds the one info read
        // from the manifest.
        shadowOf(am).setEnabledAccessibilityServiceList(
                on ? Collections.singletonList(serviceInfo()) : Collections.<AccessibilityServiceInfo>emptyList());
    }

    /** A notification of pkg whose contentIntent opens one of pkg's screens. */
    public static Notification notification(String pkg, int id, String text, long when) {
        Intent open = new Intent(Intent.ACTION_VIEW).setClassName(pkg, pkg + ".Main").putExtra("id", id);
        // Extras do not tell PendingIntents apart, so the id is also the request code: ids 1 and 2
        // give two separate intents.
        PendingIntent pi = PendingIntent.getActivity(app(), id, open, PendingIntent.FLAG_IMMUTABLE);
        // The creator package is set so the intent reports pkg, not the test app, as its creator.
        shadowOf(pi).setCreatorPackage(pkg);
        // The small icon and the "chat" channel are given to Builder; the ticker carries the text,
        // and when is the timestamp.
        return new Notification.Builder(app(), "chat").setSmallIcon(R.drawable.ic_launcher)
                .setTicker(text).setWhen(when).setContentIntent(pi).build();
    }

    /** The system's event for a notification posted by pkg, handed to the app's service. */
    public static void post(String pkg, Notification notification) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
        event.setPackageName(pkg);
        event.setParcelableData(notification);
        // Each call builds and creates a new service instance, so no instance field carries over
        // between posts.
        Robolectric.buildService(NotificationAccessibilityService.class).create().get().onAccessibilityEvent(event);
    }
}
