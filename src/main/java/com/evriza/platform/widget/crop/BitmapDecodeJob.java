/*
 * Decodes the picture whose path the activity's cropInfo.displayName holds, with sample size 0 so
 * every pixel is read, and returns that bitmap or null.
 */
package com.evriza.platform.widget.crop;

import android.graphics.Bitmap;

import com.evriza.platform.util.task.BackgroundTaskRunner;

class BitmapDecodeJob implements BackgroundTaskRunner.TaskLoader<Bitmap> {
    final ImageViewActivity activity;

    BitmapDecodeJob(ImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public Bitmap decode(BackgroundTaskRunner.TaskContext taskContext) {
        // A null result is reported as a failure.
        return new ImageCacheRequest(activity.cropInfo.displayName, 0).loadBitmap(taskContext);
    }
}
