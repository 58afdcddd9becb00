/*
 * Background job that decodes one picked image at the activity's zoomSize, applies its EXIF
 * rotation and writes it as a JPEG to outputPath. Results are posted to the UI thread: either a
 * failure toast, or confirm through ImageRefreshRunnable.
 */
package com.selvevia.android.callmet.ui.activity;

import android.graphics.Bitmap;

import com.selvevia.android.callmet.util.BitmapUtils;

import java.io.FileOutputStream;
import java.io.IOException;

class LoadImageTask implements Runnable {

    final LoadImageActivity activity;

    final String imagePath;

    final String outputPath;

    LoadImageTask(LoadImageActivity activity, String imagePath, String outputPath) {
        this.activity = activity;
        this.imagePath = imagePath;
        this.outputPath = outputPath;
    }

    @Override
    public void run() {
        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(activity, imagePath, activity.zoomSize);
        if (bitmap == null) {
            activity.runOnUiThread(new CompressFailedToast(this));
            // On failure, the entry keyed by this source path is removed from zoomPathMap and
            // pickedCount stays unchanged.
            activity.zoomPathMap.remove(imagePath);
            return;
        }
        // An angle of zero means no rotation is needed, so the bitmap is kept as decoded.
        int angle = BitmapUtils.readExifRotation(imagePath);
        if (angle != 0) {
            bitmap = BitmapUtils.rotateBitmap(angle, bitmap);
        }
        if (bitmap != null) {
            try {
                FileOutputStream fos = new FileOutputStream(outputPath);
                // Quality 100 is the highest JPEG quality, and the output dimensions are those of
                // the sampled bitmap.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
                activity.runOnUiThread(new CompressFailedToast(this));
                activity.zoomPathMap.remove(imagePath);
                return;
            }
        }
        // The count goes up only after the file has been written, just before the UI refresh is
        // posted.
        activity.pickedCount++;
        activity.runOnUiThread(new ImageRefreshRunnable(this));
    }


}
