/*
 * Receives the outcome of the background region-decoder load for ImageViewActivity. On
 * cancellation it recycles any decoder that was produced; otherwise it posts the decoder to the
 * activity's handler.
 */
package com.evriza.platform.widget.crop;

import android.graphics.BitmapRegionDecoder;
import com.evriza.platform.util.task.FutureCallback;
import com.evriza.platform.util.task.TaskFuture;

class RegionDecoderLoadCallback implements FutureCallback<BitmapRegionDecoder> {

    final ImageViewActivity activity;

    RegionDecoderLoadCallback(ImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFutureDone(TaskFuture<BitmapRegionDecoder> result) {
        // Cleared first, so the activity sees no pending task whatever the outcome.
        activity.regionDecodeTask = null;
        BitmapRegionDecoder decoder = result.get();
        // A cancelled load may still have produced a decoder. Nothing else will receive it, so it
        // is recycled to free its native memory.
        if (result.isCancelled()) {
            if (decoder != null) {
                decoder.recycle();
            }
            return;
        } else {
            // message 1 delivers the decoder to the activity's handler
            activity.mHandler.sendMessage(activity.mHandler.obtainMessage(1, decoder));
        }
    }
}
