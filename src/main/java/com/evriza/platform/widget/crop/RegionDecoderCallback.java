/*
 * Receives the finished region decoder task and clears the activity's reference to it. A decoder
 * that arrives after cancellation is recycled; otherwise it is posted to the activity's handler as
 * code 1.
 */
package com.evriza.platform.widget.crop;

import android.graphics.BitmapRegionDecoder;

import com.evriza.platform.util.task.FutureCallback;
import com.evriza.platform.util.task.TaskFuture;

class RegionDecoderCallback implements FutureCallback<BitmapRegionDecoder> {
    final BaseCropActivity activity;

    RegionDecoderCallback(BaseCropActivity cropActivity) {
        this.activity = cropActivity;
    }

    @Override
    public void onFutureDone(TaskFuture<BitmapRegionDecoder> taskFuture) {
        this.activity.regionDecodeTask = null;
        // Read before the cancel check, so a decoder opened despite cancellation is still
        // released.
        BitmapRegionDecoder decoder = (BitmapRegionDecoder) taskFuture.get();
        if (taskFuture.isCancelled()) {
            if (decoder != null) {
                decoder.recycle();
            }
            return;
        }
        this.activity.mHandler.sendMessage(this.activity.mHandler.obtainMessage(1, decoder));
    }
}
