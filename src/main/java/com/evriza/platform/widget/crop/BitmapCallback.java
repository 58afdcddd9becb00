/*
 * Receives the finished bitmap decode for the crop activity and clears the activity's task
 * reference. A bitmap from a cancelled decode is recycled; otherwise the bitmap goes to the
 * activity's handler as code 2.
 */
package com.evriza.platform.widget.crop;

import android.graphics.Bitmap;

import com.evriza.platform.util.task.FutureCallback;
import com.evriza.platform.util.task.TaskFuture;

class BitmapCallback implements FutureCallback<Bitmap> {
    final BaseCropActivity activity;

    BitmapCallback(BaseCropActivity cropActivity) {
        this.activity = cropActivity;
    }

    @Override
    public void onFutureDone(TaskFuture<Bitmap> taskFuture) {
        this.activity.bitmapDecodeTask = null;
        // The result is read before the cancel check, so a bitmap produced despite cancellation is
        // still recycled and not left behind.
        Bitmap bitmap = (Bitmap) taskFuture.get();
        if (taskFuture.isCancelled()) {
            if (bitmap != null) {
                bitmap.recycle();
            }
            return;
        }
        this.activity.mHandler.sendMessage(this.activity.mHandler.obtainMessage(2, bitmap));
    }
}
