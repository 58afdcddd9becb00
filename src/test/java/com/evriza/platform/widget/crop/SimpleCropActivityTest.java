/*
 * Runs SimpleCropActivity under Robolectric with native graphics. A test writes a 200×100 JPEG
 * with a chosen EXIF orientation and opens the activity on its file URI. It waits until the
 * picture is loaded, clicks the save button, waits until the activity finishes, then decodes the
 * file named in the result intent. The two tests check the size of that file and the colour on
 * each side of the red/blue split.
 */
package com.evriza.platform.widget.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.evriza.platform.ViewIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/** Saving in the crop screen writes the part of the picture inside the crop frame. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class SimpleCropActivityTest {

    @Before
    public void mountStorage() {
        // Runs before each test so that any check of the external storage state sees it as
        // mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** A 200×100 JPEG, red on the left half, blue on the right. */
    private File redBluePicture(int exifOrientation) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        Canvas canvas = new Canvas(bitmap);
        // The clip limits drawColor to x 100..200, so only the right half turns blue.
        canvas.clipRect(100, 0, 200, 100);
        canvas.drawColor(Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.jpg");
        FileOutputStream out = new FileOutputStream(file);
        // Highest JPEG quality, so the colours well away from the split stay close to pure red and
        // blue for the >200 checks.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        ExifInterface exif = new ExifInterface(file.getPath());
        // The tag is written after compressing, so the pixels stay unturned and only the tag says
        // how the picture should be shown.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(exifOrientation));
        exif.saveAttributes();
        return file;
    }

    private Bitmap cropAndSave(File picture) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleCropActivity.class)
                .setData(Uri.fromFile(picture));
        SimpleCropActivity activity = Robolectric.buildActivity(SimpleCropActivity.class, intent).setup().get();
        // The save button is clicked only once source is set, that is, once the picture has been
        // loaded.
        waitFor(activity, false);
        activity.findViewById(ViewIds.right_btn).performClick();
        waitFor(activity, true);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The saved crop is read from the path in the result intent's data URI.
        FileInputStream in = new FileInputStream(shadowOf(activity).getResultIntent().getData().getPath());
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
    }

    /** Until the picture is shown, or until the screen has saved and closed. */
    private void waitFor(BaseCropActivity activity, boolean finished) throws InterruptedException {
        // Polls for up to 5 seconds and runs the main looper's queued tasks every 10 ms, so work
        // posted back from other threads gets done. On timeout it returns quietly and leaves the
        // following assertions to fail.
        long end = System.currentTimeMillis() + 5000;
        while ((finished ? !activity.isFinishing() : activity.source == null)
                && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void savesTheFramedPartOfThePicture() throws Exception {
        // The frame starts over the middle 60% of each side: x 40..160, y 20..80.
        Bitmap cropped = cropAndSave(redBluePicture(ExifInterface.ORIENTATION_NORMAL));

        // 60% of 200 is 120 and 60% of 100 is 60.
        assertEquals(120, cropped.getWidth());
        assertEquals(60, cropped.getHeight());
        // Crop x 10 is picture x 50, left of the split at 100, so red. Crop x 110 is picture x
        // 150, so blue.
        assertTrue(Color.red(cropped.getPixel(10, 30)) > 200);
        assertTrue(Color.blue(cropped.getPixel(110, 30)) > 200);
    }

    @Test
    public void cropOfATurnedPictureIsTakenAndSavedAsShown() throws Exception {
        // Shown turned a quarter clockwise: 100×200 with red on top. The frame is x 20..80,
        // y 40..160 of that.
        Bitmap cropped = cropAndSave(redBluePicture(ExifInterface.ORIENTATION_ROTATE_90));

        // The shown picture is 100 wide and 200 high, so 60% gives 60×120.
        assertEquals(60, cropped.getWidth());
        assertEquals(120, cropped.getHeight());
        // Crop y 10 is shown y 50 in the red top half. Crop y 110 is shown y 150, which is blue.
        assertTrue(Color.red(cropped.getPixel(30, 10)) > 200);
        assertTrue(Color.blue(cropped.getPixel(30, 110)) > 200);
    }
}
