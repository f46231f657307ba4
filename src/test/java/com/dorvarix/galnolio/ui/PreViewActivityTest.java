/*
 * Tests PreViewActivity for the three lock-screen styles, rows 0, 1 and 2, opened with
 * "params_data" 1. Row 0 is the slide text, row 1 two pictures with texts, and row 2 a named
 * picture with a contour. Texts are changed by running CommentActivity on the started intent and
 * feeding its result back; pictures by running CropImageActivityTest.crop on it. Every change is
 * checked on screen and in the shared AppSettings. tv_apply stores the style as the locker screen
 * type and finishes. setUp resets type and contour, and loads the asset wallpapers when none is
 * current, so the background has a picture.
 */
package com.dorvarix.galnolio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvarix.galnolio.R;
import com.dorvarix.galnolio.ScreenShots;
import com.dorvarix.galnolio.data.WallpaperDao;
import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.util.DrawableIds;
import com.fourmob.colorpicker.BitmapSwatchView;
import com.fourmob.colorpicker.ColorPickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The three lock-screen styles' settings, opened from the style grid (params_data 1, row). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreViewActivityTest {
    /**
     * The colour that index 3 of the editor's palette gives, as the slide and lovers tests expect.
     */
    private static final int RED = 0xFFF44336;
    private AppSettings settings;

    @Before
    public void setUp() {
        settings = AppSettings.getInstance(RuntimeEnvironment.getApplication());
        // Type 0 and contour 0 are the starting values the tests count from, for example swatch 0
        // being checked first.
        settings.setLockerScreenType(0);
        settings.setNameImageContour(0);
        WallpaperDao dao = WallpaperDao.getInstance(RuntimeEnvironment.getApplication());
        // Assets are loaded only when no wallpaper is current, so repeated setUp calls do not load
        // them twice.
        if (dao.getCurrentWallpaper() == null) {
            dao.loadAssetWallpapers(RuntimeEnvironment.getApplication());
        }
    }

    private static PreViewActivity open(int row) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreViewActivity.class)
                .putExtra("params_data", 1).putExtra("params_data1", row);
        // setup() brings the preview to resumed with its views bound to the current settings.
        return Robolectric.buildActivity(PreViewActivity.class, intent).setup().get();
    }

    /** Taps a text, edits it in the CommentActivity it opens and hands the result back. */
    private static Intent editText(PreViewActivity preview, int viewId, String text, int colourIndex) {
        preview.findViewById(viewId).performClick();
        // The tap must start CommentActivity for a result; that intent is built into a real
        // CommentActivity.
        Intent started = shadowOf(preview).getNextStartedActivityForResult().intent;
        assertEquals(CommentActivity.class.getName(), started.getComponent().getClassName());
        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, started).setup().get();
        ((TextView) comment.findViewById(R.id.fragment_comment_content)).setText(text);
        CommentActivityTest.pickColour(comment, colourIndex);
        comment.findViewById(R.id.fragment_comment_submit).performClick();
        // The editor's own result code and intent are handed back, as the framework would on
        // return.
        shadowOf(preview).receiveResult(started, shadowOf(comment).getResultCode(), shadowOf(comment).getResultIntent());
        return started;
    }

    /** Taps a picture, crops a gallery picture of the colour through CropImageActivity, hands the result back. */
    private static Intent pickPicture(PreViewActivity preview, int viewId, int colour) throws Exception {
        preview.findViewById(viewId).performClick();
        Intent started = shadowOf(preview).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), started.getComponent().getClassName());
        // Both aspect extras are 1, so every picture is cropped square.
        assertEquals(1, started.getIntExtra("params_data1", 0));
        assertEquals(1, started.getIntExtra("params_data2", 0));
        CropImageActivity crop = CropImageActivityTest.crop(started, colour);
        shadowOf(preview).receiveResult(started, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        return started;
    }

    private static Bitmap bitmapOf(View view) {
        // Only works when the view is an ImageView showing a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
    }

    private static int colourAt(Bitmap bitmap, float fx, float fy) {
        // The fractions scale to pixel coordinates: on a bitmap 100 wide, 0.5 reads column 50 and
        // 0.02 reads column 2.
        return bitmap.getPixel((int) (bitmap.getWidth() * fx), (int) (bitmap.getHeight() * fy));
    }

    private static void assertShown(PreViewActivity preview, int viewId, String text, int colour) {
        TextView view = preview.findViewById(viewId);
        assertEquals(text, view.getText().toString());
        assertEquals(colour, view.getCurrentTextColor());
    }

    private static void applyAndCheck(PreViewActivity preview, AppSettings settings, int type) {
        preview.findViewById(R.id.tv_apply).performClick();
        // Apply writes the style's type to settings and closes the preview.
        assertEquals(type, settings.getLockerScreenType());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void slideEditsTextOverWallpaperAndApplies() throws Exception {
        settings.setSlideUnlockText("Slide to unlock");
        settings.setSlideUnlockTextColor(0xFFFFFFFF);
        PreViewActivity preview = open(0);
        assertEquals(preview.getString(R.string.label_lock_type_slide), preview.getActionBar().getTitle());
        assertNotNull(((ImageView) preview.findViewById(R.id.iv_background)).getDrawable());
        assertFalse(((TextView) preview.findViewById(R.id.tv_date)).getText().toString().isEmpty());
        assertFalse(((TextView) preview.findViewById(R.id.tv_week)).getText().toString().isEmpty());
        assertShown(preview, R.id.et_slide_text, "Slide to unlock", 0xFFFFFFFF);

        // Index 3 of the palette gives RED; the started intent carried the current text under
        // "params_data".
        Intent started = editText(preview, R.id.et_slide_text, "Hi there", 3);
        assertEquals("Slide to unlock", started.getStringExtra("params_data"));
        assertShown(preview, R.id.et_slide_text, "Hi there", RED);
        assertEquals("Hi there", settings.getSlideUnlockText());
        assertEquals(RED, settings.getSlideUnlockTextColor());

        // A cancelled editor changes nothing.
        preview.findViewById(R.id.et_slide_text).performClick();
        started = shadowOf(preview).getNextStartedActivityForResult().intent;
        // A cancelled editor with no intent must leave text and colour unchanged.
        shadowOf(preview).receiveResult(started, Activity.RESULT_CANCELED, null);
        assertShown(preview, R.id.et_slide_text, "Hi there", RED);
        ScreenShots.save(preview, "preview_slide");

        // The type is set to 2 first, so that applying the slide style visibly sets it back to 0.
        settings.setLockerScreenType(2);
        applyAndCheck(preview, settings, 0);
    }

    @Test
    public void loversPicturesAndTextsThenApply() throws Exception {
        PreViewActivity preview = open(1);
        assertEquals(preview.getString(R.string.label_lock_type_mylover), preview.getActionBar().getTitle());

        Intent male = pickPicture(preview, R.id.iv_image_male, 0xFF2196F3);
        Intent female = pickPicture(preview, R.id.iv_image_female, RED);
        // Each picture is cropped into its own file in the app's files directory.
        assertEquals(new File(preview.getFilesDir(), "male_image.png").getAbsolutePath(), male.getStringExtra("params_data"));
        assertEquals(new File(preview.getFilesDir(), "female_image.png").getAbsolutePath(), female.getStringExtra("params_data"));
        Bitmap him = bitmapOf(preview.findViewById(R.id.iv_image_male));
        Bitmap her = bitmapOf(preview.findViewById(R.id.iv_image_female));
        // The centre pixel keeps the cropped colour.
        assertEquals(0xFF2196F3, colourAt(him, 0.5f, 0.5f));
        assertEquals(RED, colourAt(her, 0.5f, 0.5f));
        // masked to a circle: the corner is cut away
        assertEquals(0, colourAt(her, 0.02f, 0.02f) >>> 24);

        editText(preview, R.id.et_slide_text, "Together", 4);
        editText(preview, R.id.et_images_text, "Us two", 8);
        // The palette is read from resources so the expected colours follow the editor's indexes 4
        // and 8.
        int[] colours = preview.getResources().getIntArray(R.array.colors);
        assertShown(preview, R.id.et_slide_text, "Together", colours[4]);
        assertShown(preview, R.id.et_images_text, "Us two", colours[8]);
        assertEquals("Together", settings.getLoversUnlockText());
        assertEquals(colours[4], settings.getLoversUnlockTextColor());
        assertEquals("Us two", settings.getLoversImagesText());
        assertEquals(colours[8], settings.getLoversImagesTextColor());
        ScreenShots.save(preview, "preview_lovers");

        applyAndCheck(preview, settings, 1);
    }

    @Test
    public void namePictureContourAndTextsThenApply() throws Exception {
        PreViewActivity preview = open(2);
        assertEquals(preview.getString(R.string.label_lock_type_myname), preview.getActionBar().getTitle());

        Intent started = pickPicture(preview, R.id.niv_name_image, 0xFF4CAF50);
        assertEquals(new File(preview.getFilesDir(), "name_image.png").getAbsolutePath(), started.getStringExtra("params_data"));
        Bitmap before = bitmapOf(preview.findViewById(R.id.niv_name_image));
        assertEquals(0xFF4CAF50, colourAt(before, 0.5f, 0.5f));

        // The contour picker shows the shapes, the current one checked; a pick re-masks the picture.
        preview.findViewById(R.id.tv_pick_contour).performClick();
        // Idling lets the picker dialog be shown before its views are searched.
        ShadowLooper.idleMainLooper();
        List<BitmapSwatchView> swatches = swatches(preview);
        // The picker offers one swatch per entry in DrawableIds.normalIcons.
        assertEquals(DrawableIds.normalIcons.length, swatches.size());
        // Contour 0 from setUp is the checked one.
        assertEquals(View.VISIBLE, swatches.get(0).findViewById(R.id.color_picker_checkmark).getVisibility());
        ColorPickerDialog picker = dialog(preview);
        ScreenShots.save(picker.getDialog().getWindow().getDecorView(), "contour_picker");
        // Tapping swatch 2 stores contour 2, closes the picker and re-masks the picture, which
        // then differs from the earlier bitmap.
        swatches.get(2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, settings.getNameImageContour());
        assertFalse(picker.isAdded());
        assertFalse(before.sameAs(bitmapOf(preview.findViewById(R.id.niv_name_image))));
        preview.findViewById(R.id.tv_pick_contour).performClick();
        ShadowLooper.idleMainLooper();
        // The reopened picker marks the newly stored contour 2.
        assertEquals(View.VISIBLE, swatches(preview).get(2).findViewById(R.id.color_picker_checkmark).getVisibility());
        // The picker is dismissed so the text edits below start from the preview alone.
        picker.dismiss();

        editText(preview, R.id.et_slide_text, "Open me", 5);
        editText(preview, R.id.et_name_image_text, "Ann", 9);
        int[] colours = preview.getResources().getIntArray(R.array.colors);
        assertShown(preview, R.id.et_name_image_text, "Ann", colours[9]);
        assertEquals("Open me", settings.getNameUnlockText());
        assertEquals(colours[5], settings.getNameUnlockTextColor());
        assertEquals("Ann", settings.getNameImageText());
        assertEquals(colours[9], settings.getNameImageTextColor());
        ScreenShots.save(preview, "preview_name");

        // Applying the named-picture style stores type 2.
        applyAndCheck(preview, settings, 2);
    }

    /** The shown contour picker (it shares its tag with the settings fragment, so found by type). */
    private static ColorPickerDialog dialog(PreViewActivity preview) {
        // The first ColorPickerDialog among the added fragments is taken; null when none is shown.
        for (Fragment fragment : preview.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ColorPickerDialog) {
                return (ColorPickerDialog) fragment;
            }
        }
        return null;
    }

    private static List<BitmapSwatchView> swatches(PreViewActivity preview) {
        List<BitmapSwatchView> found = new ArrayList<>();
        // Gathers the swatches below the dialog's color_picker view.
        collect(dialog(preview).getDialog().findViewById(R.id.color_picker), found);
        return found;
    }

    private static void collect(View view, List<BitmapSwatchView> found) {
        // Walks the tree depth first, so swatches are collected in layout order and list index 2
        // is the third swatch shown.
        if (view instanceof BitmapSwatchView) {
            found.add((BitmapSwatchView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }
}
