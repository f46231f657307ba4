/*
 * Exercises MainStageActivity: drawer rows swapping fragments in rl_fragment_container, home and
 * back handling, and the options menu. The menu covers help, feedback, rate and the menu_mi item
 * shown only under an overridden system property. The public static helpers are shared with other
 * tests. settle must follow any step that commits a fragment transaction or moves the drawer,
 * since both advance only as the looper idles and computeScroll runs. install registers another
 * app's activity, so that with checkActivities(true) an intent either resolves to it or fails.
 */
package com.dorvarix.galnolio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvarix.galnolio.R;
import com.dorvarix.galnolio.ScreenShots;
import com.dorvarix.galnolio.ui.adapter.MainMenuAdapter;
import com.dorvarix.galnolio.ui.fragment.AboutFragment;
import com.dorvarix.galnolio.ui.fragment.LockSettingsFragment;
import com.dorvarix.galnolio.ui.fragment.MainScreenFragment;
import com.dorvarix.galnolio.ui.fragment.MainStageFragment;
import com.dorvarix.galnolio.ui.fragment.WallpaperFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The main screen: drawer rows, back and home, the options menu, help and the MIUI settings. */
@RunWith(RobolectricTestRunner.class)
public class MainStageActivityTest {

    public static MainStageActivity start() {
        // setup() brings the activity to resumed; settle then lets the first fragment commit and
        // the drawer rest.
        MainStageActivity main = Robolectric.buildActivity(MainStageActivity.class).setup().get();
        settle(main);
        return main;
    }

    /**
     * Lets transactions and the drawer's slide run. Nothing draws the window here, and the drawer
     * steps its slide from computeScroll while drawn, so the test calls it as each frame would.
     */
    public static void settle(MainStageActivity main) {
        // Eight rounds of 100 ms give 800 ms of looper time, each followed by one computeScroll
        // step of the drawer's slide.
        for (int i = 0; i < 8; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            main.drawerLayout.computeScroll();
        }
    }

    /** The options menu as the action bar asks the activity for it. */
    static Menu optionsMenu(MainStageActivity main) {
        Menu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        return menu;
    }

    public static Fragment shown(MainStageActivity main) {
        // The fragment currently in the container, whichever row put it there.
        return main.getSupportFragmentManager().findFragmentById(R.id.rl_fragment_container);
    }

    /** Taps drawer row {@code row} as a finger would, and lets the transaction and drawer settle. */
    public static void tapRow(MainStageActivity main, int row) {
        ListView drawer = main.findViewById(R.id.navdrawer);
        // getChildAt(row) needs the row to be a laid-out child of the list, which holds for the
        // five rows used here; position and id are both the row.
        drawer.performItemClick(drawer.getChildAt(row), row, row);
        settle(main);
    }

    /** Row 0's pager holds its two pages again after the screen came back. */
    static void assertPagesShown(MainStageActivity main) {
        ViewPager pager = shown(main).getView().findViewById(R.id.svp_viewpager);
        // Two children in the pager mean both pages were attached again.
        assertEquals(2, pager.getChildCount());
    }

    /** Installs another app's screen that takes {@code filter}. */
    public static void install(PackageManager pm, ComponentName screen, IntentFilter filter) {
        shadowOf(pm).addActivityIfNotPresent(screen);
        if (filter != null) {
            // Implicit intents passed to startActivity resolve only to filters in
            // CATEGORY_DEFAULT, so without it the installed screen would not be found.
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(pm).addIntentFilterForActivity(screen, filter);
        }
    }

    private static void back(MainStageActivity main) {
        // Both a press and a release are sent, since the activity's back handling runs on the
        // key's release.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle(main);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    // The activity's System.currentTimeMillis then reads the test's clock, which idling moves.
    @Config(instrumentedPackages = "com.dorvarix.galnolio.ui")
    public void drawerRowsShowTheirScreensAndBackLeadsHomeThenOut() throws Exception {
        MainStageActivity main = start();
        ListView drawer = main.findViewById(R.id.navdrawer);
        MainMenuAdapter adapter = (MainMenuAdapter) drawer.getAdapter();
        assertTrue(shown(main) instanceof MainStageFragment);

        // Home opens the drawer and closes it again.
        shadowOf(main).clickMenuItem(android.R.id.home);
        settle(main);
        // One home tap opens the drawer; the second closes it.
        assertTrue(main.drawerLayout.isDrawerOpen(drawer));
        assertTrue(ScreenShots.save(main, "main_drawer").length() > 0);
        shadowOf(main).clickMenuItem(android.R.id.home);
        settle(main);
        assertFalse(main.drawerLayout.isDrawerOpen(drawer));

        Class<?>[] screens = {MainStageFragment.class, WallpaperFragment.class, MainScreenFragment.class,
                LockSettingsFragment.class, AboutFragment.class};
        // The selected row's title is drawn in app_main_color; every other row's title must be
        // another colour.
        int selected = main.getResources().getColor(R.color.app_main_color);
        // Rows 1 to 4 are visited and row 0 last, so the pager check below runs on the screen row
        // 0 rebuilt.
        for (int row : new int[]{1, 2, 3, 4, 0}) {
            main.drawerLayout.openDrawer(drawer);
            settle(main);
            tapRow(main, row);
            assertEquals(screens[row], shown(main).getClass());
            assertFalse(main.drawerLayout.isDrawerOpen(drawer));
            assertEquals(row, adapter.getSelectedPosition());
            // For all five rows, a title has the selected colour only when it is the tapped row.
            for (int i = 0; i < 5; i++) {
                TextView title = drawer.getChildAt(i).findViewById(R.id.tv_menu_item);
                assertEquals(i == row, title.getCurrentTextColor() == selected);
            }
        }
        assertPagesShown(main);
        // The current row changes nothing.
        tapRow(main, 3);
        Fragment settings = shown(main);
        tapRow(main, 3);
        // Tapping the current row again keeps the very same fragment instance.
        assertSame(settings, shown(main));

        // Back: an open drawer closes first, then row 0 comes back, then a hint, then a second
        // press within 2 s finishes, a later one only hints again.
        main.drawerLayout.openDrawer(drawer);
        settle(main);
        back(main);
        assertFalse(main.drawerLayout.isDrawerOpen(drawer));
        assertSame(settings, shown(main));
        // With the drawer closed, back on another row returns to row 0 without any toast.
        back(main);
        assertTrue(shown(main) instanceof MainStageFragment);
        assertPagesShown(main);
        assertEquals(0, adapter.getSelectedPosition());
        assertNull(ShadowToast.getLatestToast());
        back(main);
        // Back on row 0 shows the finish hint and leaves the activity running.
        assertEquals(main.getString(R.string.press_back_to_finish), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Two seconds pass, so the next back counts as a first press again and only shows the
        // hint, making two toasts in all.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        back(main);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        // This press comes right after the last hint, within 2 s, so the activity finishes.
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void helpListsEveryQuestionWithItsAnswer() throws Exception {
        MainStageActivity main = start();
        Menu menu = optionsMenu(main);
        // Without the system property override, the menu has no menu_mi item.
        assertNull(menu.findItem(R.id.menu_mi));
        assertNotNull(menu.findItem(R.id.menu_feedback));
        shadowOf(main).clickMenuItem(R.id.menu_help);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());

        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        String[] questions = help.getResources().getStringArray(R.array.questions);
        String[] answers = help.getResources().getStringArray(R.array.answers);
        ExpandableListView list = help.findViewById(R.id.expandablelist);
        list.measure(0, 0);
        // A tall 8000-pixel layout gives every group and answer row a child view, which getChildAt
        // below needs.
        list.layout(0, 0, 480, 8000);
        assertEquals(questions.length, list.getExpandableListAdapter().getGroupCount());
        // Twice the questions: each group starts expanded and has one answer row.
        assertEquals(2 * questions.length, list.getCount());
        for (int i = 0; i < questions.length; i++) {
            assertTrue(list.isGroupExpanded(i));
            // Since every group is expanded, row 2i is question i and row 2i+1 its answer; for i =
            // 1 these are rows 2 and 3.
            View group = list.getChildAt(2 * i);
            assertEquals(questions[i], ((TextView) group.findViewById(R.id.group)).getText().toString());
            View answer = list.getChildAt(2 * i + 1);
            assertEquals(answers[i], ((TextView) answer.findViewById(R.id.textView)).getText().toString());
        }
        // A tap on a question does not fold its answer away.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The question stays expanded after a tap on its header.
        assertTrue(list.isGroupExpanded(0));
        assertTrue(ScreenShots.save(help, "help").length() > 0);
    }

    @Test
    public void feedbackAndRateHandOverToMailAndMarket() {
        MainStageActivity main = start();
        // From here a start that no installed activity can take fails, so the activity must fall
        // back to a toast.
        shadowOf(main.getApplication()).checkActivities(true);

        // No app takes them: a toast each.
        shadowOf(main).clickMenuItem(R.id.menu_feedback);
        assertEquals(main.getString(R.string.email_not_found), ShadowToast.getTextOfLatestToast());
        shadowOf(main).clickMenuItem(R.id.menu_rate);
        assertEquals(main.getString(R.string.no_market_founded), ShadowToast.getTextOfLatestToast());
        // Neither failed start was recorded as an activity started.
        assertNull(shadowOf(main).getNextStartedActivity());

        IntentFilter mail = new IntentFilter(Intent.ACTION_SENDTO);
        mail.addDataScheme("mailto");
        // A mail app that takes SENDTO with a mailto Uri; the market app below takes VIEW with a
        // market Uri.
        install(main.getPackageManager(), new ComponentName("mail.app", "mail.app.Compose"), mail);
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addDataScheme("market");
        install(main.getPackageManager(), new ComponentName("market.app", "market.app.Details"), market);

        shadowOf(main).clickMenuItem(R.id.menu_feedback);
        Intent feedback = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertEquals("mailto", feedback.getData().getScheme());
        // The subject must contain the app name.
        assertTrue(feedback.getStringExtra(Intent.EXTRA_SUBJECT).contains(main.getString(R.string.app_name)));

        shadowOf(main).clickMenuItem(R.id.menu_rate);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate intent points at this app's own package on the market scheme.
        assertEquals(Uri.parse("market://details?id=" + main.getPackageName()), rate.getData());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void miuiItemOpensMiuiSettingsWhoseRowsLeadToSecurityCenter() throws Exception {
        // The property is overridden before start, so the menu is built with menu_mi.
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V8");
        MainStageActivity main = start();
        assertNotNull(optionsMenu(main).findItem(R.id.menu_mi));
        shadowOf(main).clickMenuItem(R.id.menu_mi);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MIUISettingsActivity.class.getName(), intent.getComponent().getClassName());

        MIUISettingsActivity miui = Robolectric.buildActivity(MIUISettingsActivity.class, intent).setup().get();
        assertTrue(ScreenShots.save(miui, "miui_settings").length() > 0);
        // As in the feedback test, only installed activities can be started from here.
        shadowOf(miui.getApplication()).checkActivities(true);
        String center = "com.miui.securitycenter";
        ComponentName autoStart = new ComponentName(center,
                "com.miui.permcenter.autostart.AutoStartManagementActivity");
        ComponentName editor = new ComponentName(center,
                "com.miui.permcenter.permissions.PermissionsEditorActivity");
        // The autostart screen is reached by explicit component, so it needs no filter; the
        // permission editor is installed with its action filter.
        install(miui.getPackageManager(), autoStart, null);
        install(miui.getPackageManager(), editor, new IntentFilter("miui.intent.action.APP_PERM_EDITOR"));

        miui.findViewById(R.id.rl_enable_auto_start).performClick();
        assertEquals(autoStart, shadowOf(miui).getNextStartedActivity().getComponent());
        miui.findViewById(R.id.rl_enable_system_alert).performClick();
        Intent popUp = shadowOf(miui).getNextStartedActivity();
        assertEquals(editor, popUp.getComponent());
        // The permission editor is told which package to edit through "extra_pkgname".
        assertEquals(miui.getPackageName(), popUp.getStringExtra("extra_pkgname"));
    }
}
