/*
 * Robolectric tests that open PreViewActivity in mode 2 for each unlock type and drive its Apply
 * button, its colour and contour pickers and its key-picture cropping, checking both AppSettings
 * and the pixels the keys draw. open builds the intent and starts the screen through
 * Passwords.start. pick finds the open ColorPickerDialog fragment and taps a swatch that collect
 * finds by walking the dialog's views. drawn renders a key's face in a chosen state, and
 * assertTinted, assertCut and assertColour compare those pixels. The settings object is shared
 * with the screens, so each step sets the values its assertions depend on before opening a screen.
 */
package com.dorvarix.galnolio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvarix.galnolio.R;
import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.util.DrawableIds;
import com.fourmob.colorpicker.BitmapSwatchView;
import com.fourmob.colorpicker.ColorPickerDialog;
import com.fourmob.colorpicker.ColorSwatchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/** The settings screen of each unlock type (PreViewActivity params_data 2): pickers, pictures, Apply. */
@RunWith(RobolectricTestRunner.class)
public class UnlockSettingsTest {

    /**
     * Opaque green: the fill of the cropped picture, so the key's centre pixel can be checked
     * against a known colour.
     */
    private static final int GREEN = 0xFF00FF00;

    /**
     * Read through the application context; the assertions rely on the screens writing to this
     * same store.
     */
    private final AppSettings settings = AppSettings.getInstance(RuntimeEnvironment.getApplication());

    @Test
    public void applyAsksForAPasswordWhileTheTypesKeyIsEmpty() {
        // Each type 1 to 7 goes through three rounds: Apply with no password and a cancel, Apply
        // with a password made on the spot, and Apply once a password exists.
        for (int type = 1; type <= 7; type++) {
            String tries = "type " + type;
            // Reset to 0, so that finding the type afterwards shows that this round's Apply set
            // it.
            settings.setLockerModeType(0);
            // The other kind of key is given a value, so the test shows Apply looks only at the
            // key that matches the type.
            boolean pattern = Passwords.isPattern(type);
            // only the type's own key counts
            settings.setPatternPassword(pattern ? null : Passwords.md5("0"));
            settings.setDigitalPassword(pattern ? Passwords.md5("0") : null);
            PreViewActivity preview = open(type);
            preview.findViewById(R.id.tv_apply).performClick();
            // With the type's key empty, Apply starts CreatePasswordActivity for a result and
            // passes the type as params_data.
            Intent create = shadowOf(preview).getNextStartedActivityForResult().intent;
            assertEquals(CreatePasswordActivity.class.getName(), create.getComponent().getClassName());
            assertEquals(type, create.getIntExtra("params_data", 0));

            // A cancel with no data must leave the mode at 0 and keep the preview open.
            shadowOf(preview).receiveResult(create, Activity.RESULT_CANCELED, null); // backed out
            assertEquals(tries, 0, settings.getLockerModeType());
            assertFalse(tries, preview.isFinishing());

            preview.findViewById(R.id.tv_apply).performClick(); // again, and this time a password is made
            create = shadowOf(preview).getNextStartedActivityForResult().intent;
            // The creation screen gets the same intent the preview sent, and the same entry is
            // given twice before Done.
            CreatePasswordActivity made = Passwords.start(CreatePasswordActivity.class, create);
            String entry = pattern ? "0148" : "2580";
            Passwords.enter(made, type, entry);
            Passwords.enter(made, type, entry);
            made.findViewById(R.id.btn_done).performClick();
            // The result code is whatever CreatePasswordActivity set on Done; the preview must
            // treat it as success, store the type and finish.
            shadowOf(preview).receiveResult(create, shadowOf(made).getResultCode(), null);
            assertEquals(tries, type, settings.getLockerModeType());
            assertTrue(tries, preview.isFinishing());

            // With a password: Apply sets the type and closes at once.
            while (shadowOf(preview).getNextStartedActivity() != null) {
                // forget the screens started so far
            }
            // The started-activity queue was drained just above, so the assertNull below sees only
            // screens started by this Apply.
            settings.setLockerModeType(0);
            preview = open(type);
            preview.findViewById(R.id.tv_apply).performClick();
            assertEquals(tries, type, settings.getLockerModeType());
            assertTrue(tries, preview.isFinishing());
            // Nothing started means no password screen was asked for once the key was set.
            assertNull(tries, shadowOf(preview).getNextStartedActivity());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void colourAndContourPicksAreStoredAndShownAtOnce() {
        // Index 3 of the colours array is what picking the swatch at index 3 must store.
        int red = RuntimeEnvironment.getApplication().getResources().getIntArray(R.array.colors)[3];
        // types and keys run in parallel: keys[i] is a key view on the screen of types[i].
        int[] types = {1, 2, 3, 6, 7};
        int[] keys = {R.id.fibv_1, R.id.hfibv_0, R.id.fibv_1, R.id.fbv_1, R.id.fibv_0};
        for (int i = 0; i < types.length; i++) {
            String tries = "type " + types[i];
            PreViewActivity preview = open(types[i]);
            View key = preview.findViewById(keys[i]);
            pick(preview, R.id.tv_pick_color, ColorSwatchView.class, 3);
            // Built in the same order as types, so colours[i] is the setting that belongs to
            // types[i].
            int[] colours = {settings.getPpictureColor(), settings.getLpictureColor(),
                    settings.getDpictureColor(), settings.getDigitalColor(), settings.getRingColor()};
            assertEquals(tries, red, colours[i]);
            assertTinted(tries, key, red);
            // Only types 3 and 6 have a tv_1 label that takes the picked colour.
            if (types[i] == 3 || types[i] == 6) {
                assertEquals(tries, red, ((TextView) preview.findViewById(R.id.tv_1)).getCurrentTextColor());
            }

            pick(preview, R.id.tv_pick_contour, BitmapSwatchView.class, 2);
            int[] contours = {settings.getPpictureContour(), settings.getLpictureContour(),
                    settings.getDpictureContour(), settings.getDigitalContour(), settings.getRingContour()};
            // The contour is stored as the swatch index picked, here 2.
            assertEquals(tries, 2, contours[i]);
            assertCut(tries, key, 2);
        }

        // Type 4 only takes a colour, stored as the pattern colour.
        pick(open(4), R.id.tv_pick_color, ColorSwatchView.class, 3);
        assertEquals(red, settings.getPatternColor());

        // Type 5 has separate contours for the normal and the touched key.
        PreViewActivity custom = open(5);
        View normal = custom.findViewById(R.id.iv_normal);
        View touched = custom.findViewById(R.id.iv_touched);
        Drawable touchedFace = face(touched);
        pick(custom, R.id.tv_normal_contour, BitmapSwatchView.class, 2);
        assertEquals(2, settings.getCpatternContourNormal());
        assertCut("normal", normal, 2);
        // Picking the normal contour must leave the touched face as the very same drawable object.
        assertTrue(touchedFace == face(touched));
        pick(custom, R.id.tv_touched_contour, BitmapSwatchView.class, 1);
        assertEquals(1, settings.getCpatternContourTouched());
        assertCut("touched", touched, 1);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void keysPictureIsCroppedIntoItsFileAndShownOnThatKey() throws Exception {
        // Used only for its cache directory and its assets.
        Activity app = Robolectric.buildActivity(Activity.class).get();
        File photo = new File(app.getCacheDir(), "photo.jpg");
        // The first wallpaper asset is copied out as the photo the gallery returns.
        try (InputStream in = app.getAssets().open("wallpapers/" + app.getAssets().list("wallpapers")[0])) {
            Files.copy(in, photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Each case holds a type, the key tapped and the file under getFilesDir that the crop
        // screen is told to write.
        Object[][] cases = {{1, R.id.fibv_1, "0ppicture_image.png"}, {2, R.id.hfibv_0, "0lpicture_image.png"},
                {3, R.id.fibv_0, "0dpicture_image.png"}, {5, R.id.iv_touched, "cpattern_touched.png"},
                {7, R.id.fibv_9, "9ring_image.png"}};
        for (Object[] c : cases) {
            String tries = "type " + c[0];
            PreViewActivity preview = open((Integer) c[0]);
            View key = preview.findViewById((Integer) c[1]);
            key.performClick();
            Intent toCrop = shadowOf(preview).getNextStartedActivityForResult().intent;
            File out = new File(preview.getFilesDir(), (String) c[2]);
            // The crop screen receives the absolute output path as params_data.
            assertEquals(tries, out.getAbsolutePath(), toCrop.getStringExtra("params_data"));

            CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, toCrop).setup().get();
            // The crop screen first asks for any image through ACTION_GET_CONTENT.
            Intent gallery = shadowOf(crop).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
            assertEquals("image/*", gallery.getType());
            shadowOf(crop).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            // After the pick, it starts a crop on the picked photo with EXTRA_OUTPUT set to the
            // output file.
            Intent cropping = shadowOf(crop).getNextStartedActivityForResult().intent;
            assertEquals(Uri.fromFile(photo), cropping.getData());
            assertEquals(Uri.fromFile(out), cropping.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
            // A 120 by 120 green PNG is written to the output file before the result arrives, so
            // the preview has a known picture to load.
            CropImageActivityTest.writePng(out, GREEN, 120, 120); // what the crop screen writes
            shadowOf(crop).receiveResult(cropping, Activity.RESULT_OK, new Intent());
            assertTrue(tries, crop.isFinishing());
            assertEquals(tries, Activity.RESULT_OK, shadowOf(crop).getResultCode());

            // On RESULT_OK the preview reloads the key, whose centre must come out green within 2
            // per channel.
            shadowOf(preview).receiveResult(toCrop, Activity.RESULT_OK, null);
            assertColour(tries, GREEN, centre(drawn(key, false)));
        }
    }

    /**
     * params_data 2 selects the settings screen and params_data1 the unlock type.
     */
    private static PreViewActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreViewActivity.class)
                .putExtra("params_data", 2).putExtra("params_data1", type);
        return Passwords.start(PreViewActivity.class, intent);
    }

    /** Taps a picker row, then the index-th swatch of the first palette row; the dialog closes. */
    private static void pick(PreViewActivity preview, int row, Class<? extends View> swatch, int index) {
        preview.findViewById(row).performClick();
        // Idled so the dialog fragment is added and its views exist before the search.
        ShadowLooper.idleMainLooper();
        ColorPickerDialog dialog = null;
        // If more than one ColorPickerDialog is present, the last in the list is used.
        for (Fragment fragment : preview.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ColorPickerDialog) {
                dialog = (ColorPickerDialog) fragment;
            }
        }
        List<View> swatches = new ArrayList<View>();
        // Swatches are counted in the depth-first order collect visits them, so index counts from
        // the first row.
        collect(dialog.getDialog().getWindow().getDecorView(), swatch, swatches);
        swatches.get(index).performClick();
        ShadowLooper.idleMainLooper();
        // A tap on a swatch must close the dialog.
        assertFalse(dialog.isAdded());
    }

    /**
     * Depth-first and pre-order; a matching view is added and its children are not searched.
     */
    private static void collect(View view, Class<? extends View> type, List<View> found) {
        if (type.isInstance(view)) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /**
     * An ImageView shows its face as its drawable; any other view shows it as its background.
     */
    private static Drawable face(View key) {
        return key instanceof ImageView ? ((ImageView) key).getDrawable() : key.getBackground();
    }

    /** The key's face at rest or pressed, drawn at its own size. */
    private static Bitmap drawn(View key, boolean pressed) {
        // A mutated copy from the constant state, so setting a state here does not change the
        // drawable on screen; this needs a face with an intrinsic size.
        Drawable face = face(key).getConstantState().newDrawable(key.getResources()).mutate();
        face.setState(new int[] {pressed ? android.R.attr.state_pressed : android.R.attr.state_enabled});
        // Drawn at its intrinsic size, the size assertCut compares against the contour bitmap.
        Bitmap drawn = Bitmap.createBitmap(face.getIntrinsicWidth(), face.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        face.setBounds(0, 0, drawn.getWidth(), drawn.getHeight());
        face.draw(new Canvas(drawn));
        return drawn;
    }

    private static int centre(Bitmap drawn) {
        // The middle pixel, e.g. (60, 60) for a 120 by 120 face.
        return drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2);
    }

    /** Pressed, a shape key is filled with the colour; a picture key has it half-transparent over it. */
    private static void assertTinted(String tries, View key, int colour) {
        // Alpha is fixed at opaque; only red, green and blue (shifts 0, 8, 16) are built and
        // compared.
        int rest = centre(drawn(key, false));
        int expected = 0xFF000000;
        for (int shift = 0; shift < 24; shift += 8) {
            // Weight 0x88 (136 of 255): a rest channel of 0 under a colour channel of 255 gives
            // (0*119 + 255*136)/255 = 136.
            int mixed = ((rest >> shift & 0xFF) * (255 - 0x88) + (colour >> shift & 0xFF) * 0x88) / 255;
            expected |= (key instanceof ImageView ? mixed : colour >> shift & 0xFF) << shift;
        }
        assertColour(tries, expected, centre(drawn(key, true)));
    }

    /** The key's face is cut to the contour: clear where the contour is clear, shown where it is solid. */
    private static void assertCut(String tries, View key, int contour) {
        Bitmap drawn = drawn(key, false);
        // The contour's bitmap from touchedIcons must have the drawn face's size.
        Bitmap shape = BitmapFactory.decodeResource(key.getResources(), DrawableIds.touchedIcons[contour]);
        assertEquals(tries, shape.getWidth(), drawn.getWidth());
        assertEquals(tries, shape.getHeight(), drawn.getHeight());
        for (int x = 0; x < shape.getWidth(); x++) {
            for (int y = 0; y < shape.getHeight(); y++) {
                int alpha = Color.alpha(shape.getPixel(x, y));
                // Partly clear edge pixels are skipped; fully clear ones must be clear in the
                // face, and fully solid ones must not.
                if (alpha == 0 || alpha == 255) {
                    assertEquals(tries + " at " + x + "," + y, alpha == 0, Color.alpha(drawn.getPixel(x, y)) == 0);
                }
            }
        }
    }

    /**
     * Alpha is ignored, and each colour channel may differ by up to 2.
     */
    private static void assertColour(String tries, int expected, int actual) {
        for (int shift = 0; shift < 24; shift += 8) {
            assertEquals(tries, expected >> shift & 0xFF, actual >> shift & 0xFF, 2);
        }
    }
}
