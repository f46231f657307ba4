/*
 * Tests CropImageActivity's two-step flow. The activity first starts an ACTION_GET_CONTENT pick
 * for images. On a picked Uri it starts android-crop's cropper, with the target file as
 * MediaStore.EXTRA_OUTPUT and the aspect from "params_data1" and "params_data2". When the cropper
 * answers, the activity finishes. Robolectric records each activity started for a result, and the
 * tests answer them in order with receiveResult. The static helpers run a whole pick-and-crop
 * round without a gallery or cropper installed, so other screens' tests can reuse them.
 */
package com.dorvarix.galnolio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The picture crop: the gallery picks, android-crop cuts into the asked file at the asked aspect. */
@RunWith(RobolectricTestRunner.class)
public class CropImageActivityTest {

    /** A PNG the way a gallery app would hold it; its Uri is what the gallery hands back. */
    static Uri galleryImage(Context context, int colour, int w, int h) throws Exception {
        // The file name carries the colour in hex, so pictures of different colours get separate
        // files in the cache directory.
        File file = new File(context.getCacheDir(), "gallery_" + Integer.toHexString(colour) + ".png");
        writePng(file, colour, w, h);
        return Uri.fromFile(file);
    }

    static void writePng(File file, int colour, int w, int h) throws Exception {
        // A single-colour ARGB_8888 bitmap makes every pixel read back later equal the given
        // colour.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the written file keeps the colour exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Runs CropImageActivity with the intent a screen started: the gallery returns a picture of
     * the colour, android-crop writes its square into the output Uri. Returns the crop screen.
     */
    static CropImageActivity crop(Intent started, int colour) throws Exception {
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, started).setup().get();
        // The first activity started is the gallery pick; answering it with a Uri makes the screen
        // start the cropper next.
        Intent pick = shadowOf(crop).getNextStartedActivityForResult().intent;
        shadowOf(crop).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(galleryImage(crop, colour, 200, 120)));
        Intent cropping = shadowOf(crop).getNextStartedActivityForResult().intent;
        Uri output = cropping.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output Uri is the one the screen chose; writing a 120 by 120 PNG there does the
        // cropper's work, so the caller finds a square picture at its path.
        writePng(new File(output.getPath()), colour, 120, 120);
        // The result carries the same output Uri, as android-crop returns it.
        shadowOf(crop).receiveResult(cropping, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        return crop;
    }

    static CropImageActivity start(File target, int x, int y) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class)
                .putExtra("params_data", target.getAbsolutePath())
                .putExtra("params_data1", x).putExtra("params_data2", y);
        // setup() runs the activity to resumed, by which point the pick has already been started.
        return Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
    }

    @Test
    public void picksThenCropsAtTheAspectIntoThePath() throws Exception {
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "target.png");
        CropImageActivity crop = start(target, 3, 2);
        Intent pick = shadowOf(crop).getNextStartedActivityForResult().intent;
        // The pick asks for any image type through ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        Uri source = galleryImage(crop, 0xFF3366CC, 300, 200);
        shadowOf(crop).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(source));
        Intent cropping = shadowOf(crop).getNextStartedActivityForResult().intent;
        // android-crop's activity has the same simple name as the one under test, so it is told
        // apart by its fully qualified class name.
        assertEquals(com.soundcloud.android.crop.CropImageActivity.class.getName(), cropping.getComponent().getClassName());
        assertEquals(source, cropping.getData());
        assertEquals(Uri.fromFile(target), cropping.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The aspect extras repeat the 3 and 2 given through "params_data1" and "params_data2".
        assertEquals(3, cropping.getIntExtra("aspect_x", 0));
        assertEquals(2, cropping.getIntExtra("aspect_y", 0));

        // Writes the file the cropper would have produced before answering RESULT_OK.
        writePng(target, 0xFF3366CC, 150, 100);
        shadowOf(crop).receiveResult(cropping, Activity.RESULT_OK,
                new Intent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(target)));
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
    }

    @Test
    public void recreatedWhilePickingDoesNotPickAgain() {
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "target.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class)
                .putExtra("params_data", target.getAbsolutePath());
        ActivityController<CropImageActivity> controller = Robolectric.buildActivity(CropImageActivity.class, intent).setup();
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(controller.get()).getNextStartedActivityForResult().intent.getAction());
        // recreate() destroys and rebuilds the activity; the rebuilt one must not start a second
        // pick while the first is still open.
        controller.recreate();
        assertNull(shadowOf(controller.get()).getNextStartedActivityForResult());
    }

    @Test
    public void cancelledPickOrFailedCropClosesWithoutResult() throws Exception {
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "target.png");
        CropImageActivity cancelled = start(target, 1, 1);
        Intent pick = shadowOf(cancelled).getNextStartedActivityForResult().intent;
        // A cancelled pick carries no data and must end the screen without starting the cropper.
        shadowOf(cancelled).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
        assertNull(shadowOf(cancelled).getNextStartedActivityForResult());

        CropImageActivity failed = start(target, 1, 1);
        pick = shadowOf(failed).getNextStartedActivityForResult().intent;
        shadowOf(failed).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(galleryImage(failed, 0xFF00FF00, 10, 10)));
        Intent cropping = shadowOf(failed).getNextStartedActivityForResult().intent;
        // android-crop's error result: RESULT_ERROR with the Throwable under Extra.ERROR
        shadowOf(failed).receiveResult(cropping, 404,
                new Intent().putExtra("error", new OutOfMemoryError("image too large")));
        // The message of the Throwable in the error result is shown as a toast.
        assertEquals("image too large", ShadowToast.getTextOfLatestToast());
        assertTrue(failed.isFinishing());

        for (Activity crop : new Activity[]{cancelled, failed}) {
            // Neither path sets a result, so both keep RESULT_CANCELED, which an activity has
            // until it sets another code.
            assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        }
    }
}
