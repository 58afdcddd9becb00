package com.evriza.platform.widget.crop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evriza.platform.util.task.BackgroundTaskRunner;

/**
 * Decodes a picture file into a bitmap, every sampleSize-th pixel (0 or 1: all of them).
 */
class ImageCacheRequest {
    private final String path;
    private final int sampleSize;

    ImageCacheRequest(String path, int sampleSize) {
        this.path = path;
        this.sampleSize = sampleSize;
    }

    /**
     * Null when the job was cancelled or the file cannot be decoded.
     */
    Bitmap loadBitmap(BackgroundTaskRunner.TaskContext taskContext) {
        if (taskContext.isCancelled()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
