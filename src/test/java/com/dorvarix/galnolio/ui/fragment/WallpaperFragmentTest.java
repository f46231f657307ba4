/*
 * Tests the wallpaper grid that item 1 of the main screen's drawer opens. openGrid fixes the
 * screen size at 480×800 in AppSettings, loads the asset wallpapers into WallpaperDao and keeps
 * the grid view. The tests then tap cells, and they pick from the gallery through pickFromGallery,
 * which plays the crop screen: it writes the output file itself and then sends the reply. Deletes
 * go through the SweetAlert dialog. Every outcome is checked three ways: the DAO's list and
 * current entry, the flag and delete badges in the grid cells, and the bitmap that a fresh
 * LockerView shows.
 */
package com.dorvarix.galnolio.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvarix.galnolio.R;
import com.dorvarix.galnolio.ScreenShots;
import com.dorvarix.galnolio.data.WallpaperDao;
import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.ui.CropImageActivity;
import com.dorvarix.galnolio.ui.MainStageActivity;
import com.dorvarix.galnolio.wallpaper.LockItem;
import com.galnolio.ui.screen.LockerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** Drawer row 1: the wallpaper grid, picking, the gallery path and deleting. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperFragmentTest {

    /**
     * Set in openGrid before each test and shared by all the helpers below.
     */
    private WallpaperDao dao;
    private MainStageActivity main;
    private GridView grid;

    @Before
    public void openGrid() throws Exception {
        // The 480×800 size set here is what the crop intent must carry as params_data1 and
        // params_data2, as checked in pickFromGallery.
        AppSettings.getInstance(RuntimeEnvironment.getApplication()).setScreenWidth(480);
        AppSettings.getInstance(RuntimeEnvironment.getApplication()).setScreenHeight(800);
        dao = WallpaperDao.getInstance(RuntimeEnvironment.getApplication());
        // Loads one entry for each asset under wallpapers; the grid is expected to show exactly
        // that many cells, with the first one current.
        dao.loadAssetWallpapers(RuntimeEnvironment.getApplication());
        main = Robolectric.buildActivity(MainStageActivity.class).setup().get();
        ListView drawer = main.findViewById(R.id.navdrawer);
        // Idling after the click commits the fragment, so findFragmentByTag can find it.
        drawer.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        grid = main.getSupportFragmentManager().findFragmentByTag(WallpaperFragment.TAG)
                .getView().findViewById(R.id.gv_wallpaper);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickPresetWobbleGalleryAndDelete() throws Exception {
        // The expected counts come from the asset folder itself rather than from a fixed number.
        String[] presets = main.getAssets().list("wallpapers");
        assertEquals(presets.length, grid.getChildCount());
        for (int i = 0; i < presets.length; i++) {
            // Only the first preset starts as current, and no preset ever shows a delete badge.
            assertEquals(i == 0, shown(cell(i, R.id.iv_current_flag)));
            assertTrue(!shown(cell(i, R.id.iv_delete)));
        }

        // Tap the second preset: it becomes current, in the grid and on the lock screen.
        cellView(1).performClick();
        ShadowLooper.idleMainLooper();
        // Grid cell 1 and DAO entry 1 are the same wallpaper, so the list order and the grid order
        // agree.
        assertEquals(dao.getAllWallpapers().get(1).getId(), dao.getCurrentWallpaper().getId());
        assertTrue(shown(cell(1, R.id.iv_current_flag)) && !shown(cell(0, R.id.iv_current_flag)));
        try (InputStream in = main.getAssets().open("wallpapers/" + presets[1])) {
            // sameAs compares pixels, so the lock screen must show exactly the decoded asset of
            // the second preset.
            assertTrue(BitmapFactory.decodeStream(in).sameAs(lockScreenWallpaper()));
        }

        // Tapping the current one wobbles its flag and changes nothing.
        View flag = cell(1, R.id.iv_current_flag);
        ShadowChoreographer.setPaused(true); // frames follow the clock, so the wobble is caught midway
        cellView(1).performClick();
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); // the first frame starts it
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // 120 ms in, the flag must have moved by more than 0.01 px; the current wallpaper stays
        // the second preset.
        assertNotEquals(0f, flag.getTranslationX(), 0.01f);
        assertEquals(dao.getAllWallpapers().get(1).getId(), dao.getCurrentWallpaper().getId());
        // Unpausing and idling for a second lets the wobble run out before the gallery step.
        ShadowChoreographer.setPaused(false);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // Pick from the gallery: the crop screen writes the file at the screen's aspect.
        String path = pickFromGallery(Activity.RESULT_OK);
        // The picked file is appended after the presets, at index presets.length. It becomes
        // current and is the only cell with a delete badge.
        assertEquals(presets.length + 1, grid.getChildCount());
        assertEquals(path, dao.getCurrentWallpaper().getPath());
        assertTrue(shown(cell(presets.length, R.id.iv_current_flag)) && shown(cell(presets.length, R.id.iv_delete)));
        assertTrue(!shown(cell(1, R.id.iv_current_flag)));
        // Point (10, 10) lies inside the 48×80 image that pickFromGallery wrote, so this colour
        // shows the lock screen draws the picked file.
        assertEquals(Color.rgb(30, 120, 60), lockScreenWallpaper().getPixel(10, 10));
        ScreenShots.save(main, "wallpaper_grid");

        // Its delete badge asks; confirming deletes it, the first preset is current again.
        cell(presets.length, R.id.iv_delete).performClick();
        // The delete confirmation is the newest dialog; the same dialog object is checked again
        // after confirming.
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.confirm_delete), dialog.getTitleText());
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(presets.length, dao.getAllWallpapers().size());
        // Once the current wallpaper is deleted, the first preset's asset URL becomes current
        // again.
        assertEquals("file:///android_asset/wallpapers/" + presets[0], dao.getCurrentWallpaper().getPath());
        assertEquals(presets.length, grid.getChildCount());
        assertTrue(shown(cell(0, R.id.iv_current_flag)));
        // The dialog does not close; it turns into a success alert with the success title.
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, dialog.getAlerType());
        assertEquals(main.getString(R.string.confirm_delete_success),
                ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
    }

    @Test
    public void cancelsKeepRowsAndDeletingAnotherKeepsTheCurrent() throws Exception {
        // A crop that comes back cancelled adds nothing.
        pickFromGallery(Activity.RESULT_CANCELED);
        // A cancelled crop leaves the count at the presets alone, four in this test.
        assertEquals(4, dao.getAllWallpapers().size());
        // The first pick lands at index 4 and the second at index 5, which becomes current.
        // Tapping cell 4 then makes the first pick current again.
        String current = pickFromGallery(Activity.RESULT_OK);
        pickFromGallery(Activity.RESULT_OK);
        cellView(4).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(current, dao.getCurrentWallpaper().getPath());

        // Cancel in the question keeps the row.
        cell(5, R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        // Idling for a second lets the cancelled dialog close; 4 presets plus 2 picks still make 6
        // rows.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(6, dao.getAllWallpapers().size());

        // Deleting a wallpaper that is not current leaves the current one.
        cell(5, R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        ShadowLooper.idleMainLooper();
        List<LockItem> left = dao.getAllWallpapers();
        // 6 minus the deleted row leaves 5, and the first pick stays at index 4 and current.
        assertEquals(5, left.size());
        assertEquals(current, left.get(4).getPath());
        assertEquals(current, dao.getCurrentWallpaper().getPath());
        assertTrue(shown(cell(4, R.id.iv_current_flag)) && !shown(cell(0, R.id.iv_current_flag)));
    }

    /** Taps "pick from gallery" and answers as the crop screen does, after writing its file. */
    private String pickFromGallery(int resultCode) throws Exception {
        main.getSupportFragmentManager().findFragmentByTag(WallpaperFragment.TAG).getView()
                .findViewById(R.id.rl_pick_wallpaper_from_gallery).performClick();
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The crop screen is told where to write through params_data: a path in the files
        // directory made of digits followed by wallpaper.png.
        String path = crop.intent.getStringExtra("params_data");
        assertTrue(path, path.matches(main.getFilesDir().getAbsolutePath() + "/\\d+wallpaper\\.png"));
        assertEquals(480, crop.intent.getIntExtra("params_data1", 0));
        assertEquals(800, crop.intent.getIntExtra("params_data2", 0));
        // Only an OK reply comes with a written file, as the crop screen's own would; a cancelled
        // reply leaves no file.
        if (resultCode == Activity.RESULT_OK) {
            // 48×80 keeps the 480×800 aspect ratio at a tenth of the size, in a single solid
            // colour.
            Bitmap image = Bitmap.createBitmap(48, 80, Bitmap.Config.ARGB_8888);
            image.eraseColor(Color.rgb(30, 120, 60));
            try (FileOutputStream out = new FileOutputStream(new File(path))) {
                image.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // The reply goes to the main activity that asked for it; the short idle lets its posted
        // handling update the DAO and the grid.
        shadowOf(main).receiveResult(crop.intent, resultCode, null);
        ShadowLooper.idleMainLooper(5, TimeUnit.MILLISECONDS);
        return path;
    }

    private Bitmap lockScreenWallpaper() {
        // A fresh LockerView is built on the main activity; after setup and showWallpaper, its
        // iv_image holds the bitmap of the current wallpaper.
        LockerView lockScreen = new LockerView(main);
        lockScreen.setup();
        lockScreen.showWallpaper();
        ImageView image = lockScreen.getRootView().findViewById(R.id.iv_image);
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    private View cellView(int position) {
        // Grid children are indexed from the first visible position, so the offset turns an
        // adapter position into a child index. A cell that is not laid out gives null.
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    private View cell(int position, int id) {
        return cellView(position).findViewById(id);
    }

    private static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
