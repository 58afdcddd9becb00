/*
 * Background job that decodes the crop activity's image by passing the file path in
 * cropInfo.displayName to an ImageCacheRequest, which loads it under the given task context.
 */
package com.evriza.platform.widget.crop;

import android.graphics.Bitmap;

import com.evriza.platform.util.task.BackgroundTaskRunner;

class BitmapLoader implements BackgroundTaskRunner.TaskLoader<Bitmap> {
    final BaseCropActivity activity;

    BitmapLoader(BaseCropActivity cropActivity) {
        this.activity = cropActivity;
    }

    @Override
    public Bitmap decode(BackgroundTaskRunner.TaskContext taskContext) {
        return new ImageCacheRequest(this.activity.cropInfo.displayName, 0).loadBitmap(taskContext);
    }
}
