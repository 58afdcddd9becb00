/*
 * Opens a BitmapRegionDecoder on the file named by the activity's cropInfo.displayName, so parts
 * of the picture can be decoded one at a time; any failure while opening is logged and yields
 * null.
 */
package com.evriza.platform.widget.crop;

import android.graphics.BitmapRegionDecoder;
import android.util.Log;
import com.evriza.platform.util.task.BackgroundTaskRunner;

class ImageViewRegionDecoderLoader implements BackgroundTaskRunner.TaskLoader<BitmapRegionDecoder> {

    final ImageViewActivity activity;

    ImageViewRegionDecoderLoader(ImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public BitmapRegionDecoder decode(BackgroundTaskRunner.TaskContext context) {
        BitmapRegionDecoder decoder = null;
        // Throwable rather than IOException alone, so errors such as running out of memory also
        // end in a null decoder.
        try {
            decoder = BitmapRegionDecoder.newInstance(
                    activity.cropInfo.displayName, false);
        } catch (Throwable t) {
            Log.w("Image", t);
        }

        return decoder;
    }
}
