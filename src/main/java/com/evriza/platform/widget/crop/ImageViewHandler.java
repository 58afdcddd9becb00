/*
 * Sends every message this GLMessageHandler receives to ImageViewActivity.dispatchMessage instead
 * of handling it itself. The renderer is only passed on to the superclass.
 */
package com.evriza.platform.widget.crop;

import android.os.Message;
import com.evriza.platform.glsrender.gl11.GLRenderer;
import com.evriza.platform.crop.GLMessageHandler;

class ImageViewHandler extends GLMessageHandler {

    final ImageViewActivity activity;

    ImageViewHandler(ImageViewActivity activity, GLRenderer renderer) {
        super(renderer);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        activity.dispatchMessage(message);
    }
}
