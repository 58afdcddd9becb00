package com.evriza.platform.widget.crop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.evriza.platform.photo.crop.ImageTileView;
import com.evriza.platform.util.BitmapUtil;
import com.evriza.platform.util.task.BackgroundTaskRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Cuts region out of the picture, turns it like the picture is shown and writes it as a JPEG into
 * the app's external cache folder. The Intent's data is the file's Uri, or the marker
 * "sdcard_not_available"; null means the save failed.
 */
class CropSaveJob implements BackgroundTaskRunner.TaskLoader<Intent> {
    private final Context context;
    private final ImageTileView.CropDataSource source;
    private final Rect region;
    private final int rotation;

    CropSaveJob(Context context, ImageTileView.CropDataSource source, Rect region, int rotation) {
        this.context = context.getApplicationContext();
        this.source = source;
        this.region = region;
        this.rotation = rotation;
    }

    @Override
    public Intent decode(BackgroundTaskRunner.TaskContext taskContext) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return new Intent().setData(Uri.parse("sdcard_not_available"));
        }
        Bitmap cropped = BitmapUtil.rotateBitmap(source.decodeRegion(region), rotation, false);
        File file = new File(context.getExternalCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return new Intent().setData(Uri.fromFile(file));
        } catch (IOException e) {
            Log.w("crop", e);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Log.w("crop", e);
                }
            }
        }
    }
}
