/*
 * Background job that opens a BitmapRegionDecoder on the file path in the activity's
 * cropInfo.displayName.
 */
package com.evriza.platform.widget.crop;

import android.graphics.BitmapRegionDecoder;
import android.util.Log;

import com.evriza.platform.util.task.BackgroundTaskRunner;

class RegionDecoderLoader implements BackgroundTaskRunner.TaskLoader<BitmapRegionDecoder> {
    final BaseCropActivity activity;

    RegionDecoderLoader(BaseCropActivity cropActivity) {
        this.activity = cropActivity;
    }

    @Override
    public BitmapRegionDecoder decode(BackgroundTaskRunner.TaskContext taskContext) {
        try {
            return BitmapRegionDecoder.newInstance(this.activity.cropInfo.displayName, false);
        } catch (Throwable t) {
            Log.w("crop", t);
            return null;
        }
    }
}
