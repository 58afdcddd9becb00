/*
 * Receives the end of a bitmap decode on the runner's background thread, clears the activity's
 * task reference, then either recycles a cancelled result or posts the bitmap to the activity's
 * handler as message 2.
 */
package com.evriza.platform.widget.crop;

import android.graphics.Bitmap;

import com.evriza.platform.util.task.FutureCallback;
import com.evriza.platform.util.task.TaskFuture;

class BitmapDecodeCallback implements FutureCallback<Bitmap> {
    final ImageViewActivity activity;

    BitmapDecodeCallback(ImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFutureDone(TaskFuture<Bitmap> taskFuture) {
        activity.bitmapDecodeTask = null;
        // Returns at once, because run() marks the future done before it calls back.
        Bitmap bitmap = taskFuture.get();
        if (taskFuture.isCancelled()) {
            if (bitmap != null) {
                bitmap.recycle();
            }
            return;
        }
        activity.mHandler.sendMessage(activity.mHandler.obtainMessage(2, bitmap));
    }
}
