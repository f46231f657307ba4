/*
 * Tests drawer row 0, a two-page pager holding a style grid (LockScreenAdapter) and the
 * unlock-type grid (LockTypeAdapter). rows() sums up a grid as its names followed by the flagged
 * child indices in brackets, and grid() finds a page by the type of its adapter. The test checks
 * that the flags follow the stored screen and mode types and how a tap on a title scrolls the
 * pager. It checks that a style opens PreViewActivity and that its flag moves after the activity
 * resumes. Finally, it checks that both pages come back after switching drawer rows and after
 * detaching and attaching the stage fragment.
 */
package com.dorvarix.galnolio.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvarix.galnolio.R;
import com.dorvarix.galnolio.ScreenShots;
import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.ui.MainStageActivity;
import com.dorvarix.galnolio.ui.PreViewActivity;
import com.dorvarix.galnolio.ui.adapter.LockScreenAdapter;
import com.dorvarix.galnolio.ui.adapter.LockTypeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Drawer row 0: the pager with the style grid and the unlock-type grid. */
@RunWith(RobolectricTestRunner.class)
public class MainStageFragmentTest {

    /** Names shown by a grid and, in brackets, the rows whose current flag shows. */
    private static String rows(GridView grid) {
        // For example, "Slide,My lover,My name,[1]" means three rows with child 1 flagged.
        StringBuilder names = new StringBuilder();
        StringBuilder flagged = new StringBuilder();
        // Indices are child indices; they match adapter positions only while the first visible
        // position is 0.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            names.append(((TextView) row.findViewById(R.id.tv_lock_type_name)).getText()).append(',');
            if (row.findViewById(R.id.iv_current_flag).getVisibility() == View.VISIBLE) {
                flagged.append(i);
            }
        }
        return names + "[" + flagged + "]";
    }

    /** The grid of the pager's page whose adapter is of the given type. */
    private static GridView grid(MainStageActivity main, Class<?> adapterType) {
        // The pager's children are the page views in no assumed order, hence the match on adapter
        // type.
        ViewGroup pager = main.findViewById(R.id.svp_viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            GridView grid = pager.getChildAt(i).findViewById(R.id.gv_lock_type);
            if (adapterType.isInstance(grid.getAdapter())) {
                return grid;
            }
        }
        // Thrown when no page holds an adapter of that type.
        throw new AssertionError("no page with " + adapterType.getSimpleName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pagerShowsStylesAndTypesWithCurrentFlagsAndComesBack() throws Exception {
        AppSettings settings = AppSettings.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        // The expected flags follow from these values: style row 1 and type row 6.
        settings.setLockerScreenType(1);
        settings.setLockerModeType(6);
        ActivityController<MainStageActivity> controller = Robolectric.buildActivity(MainStageActivity.class).setup();
        MainStageActivity main = controller.get();
        // One second lets the pager create and lay out both pages.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ViewPager pager = main.findViewById(R.id.svp_viewpager);
        ViewGroup titles = main.findViewById(R.id.ll_page_titles);
        String[] expectedTitles = main.getResources().getStringArray(R.array.locker_screen_titles);
        assertEquals(2, titles.getChildCount());
        for (int i = 0; i < 2; i++) {
            assertEquals(expectedTitles[i], ((TextView) titles.getChildAt(i).findViewById(R.id.view_message_title)).getText());
        }
        assertEquals("Slide,My lover,My name,[1]", rows(grid(main, LockScreenAdapter.class)));
        ScreenShots.save(main, "stage_styles");

        // A tap on the second title scrolls, in the fixed 400 ms, to the unlock types.
        titles.getChildAt(1).performClick();
        // 250 ms into the 400 ms scroll, the pager must sit partway between the two pages.
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        // computeScroll moves the scroll to where the scroller is at the current time.
        pager.computeScroll();
        assertTrue(pager.getScrollX() > 0 && pager.getScrollX() < pager.getWidth());
        // At 450 ms in total the scroll has ended, exactly one page width across.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        pager.computeScroll();
        assertEquals(pager.getWidth(), pager.getScrollX());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(titles.getChildAt(1).isSelected() && !titles.getChildAt(0).isSelected());
        assertEquals("No password,Picture pattern,Heart pictures,Picture keypad,Pattern,Custom pattern,Digits,Ring keypad,[6]",
                rows(grid(main, LockTypeAdapter.class)));
        ScreenShots.save(main, "stage_types");

        // A style opens its settings; coming back after Apply moves the flag.
        grid(main, LockScreenAdapter.class).getChildAt(2).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(PreViewActivity.class.getName(), started.getComponent().getClassName());
        // params_data 1 goes with a style, and params_data1 is the tapped child, 2.
        assertEquals(1, started.getIntExtra("params_data", 0));
        assertEquals(2, started.getIntExtra("params_data1", 0));
        // The test writes the new style itself, as Apply on the preview would, before the activity
        // comes back.
        settings.setLockerScreenType(2);
        // The full lifecycle round trip lets the resume path redraw the flags.
        controller.pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();
        assertTrue(rows(grid(main, LockScreenAdapter.class)).endsWith("[2]"));

        // Drawer row 1 and back to row 0: both pages again.
        ListView drawer = main.findViewById(R.id.navdrawer);
        // Row 1 and then row 0 replace the stage, which must rebuild both pages with their current
        // flags.
        drawer.performItemClick(drawer.getChildAt(1), 1, 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        drawer.performItemClick(drawer.getChildAt(0), 0, 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("Slide,My lover,My name,[2]", rows(grid(main, LockScreenAdapter.class)));
        assertTrue(rows(grid(main, LockTypeAdapter.class)).endsWith("Ring keypad,[6]"));
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.ll_page_titles)).getChildCount());

        // The stage's view rebuilt, as a back stack or detach and attach does: both pages again.
        FragmentManager manager = main.getSupportFragmentManager();
        Fragment stage = manager.findFragmentById(R.id.rl_fragment_container);
        // commitNow runs each change at once. Detaching destroys the stage's view, and attaching
        // builds it again.
        manager.beginTransaction().detach(stage).commitNow();
        manager.beginTransaction().attach(stage).commitNow();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Exactly two pages, so the rebuild added no duplicates.
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.svp_viewpager)).getChildCount());
        assertEquals("Slide,My lover,My name,[2]", rows(grid(main, LockScreenAdapter.class)));
        assertTrue(rows(grid(main, LockTypeAdapter.class)).endsWith("Ring keypad,[6]"));
    }
}
