/*
 * Handler tied to the GL renderer that forwards every message it receives to the crop activity's
 * dispatchMessage, so all message handling lives in the activity.
 */
package com.evriza.platform.widget.crop;

import android.os.Message;

import com.evriza.platform.crop.GLMessageHandler;
import com.evriza.platform.glsrender.gl11.GLRenderer;

class CropHandler extends GLMessageHandler {
    final BaseCropActivity activity;

    CropHandler(BaseCropActivity activity2, GLRenderer paramGLRootView) {
        super(paramGLRootView);
        this.activity = activity2;
    }

    @Override
    public void handleMessage(Message message) {
        this.activity.dispatchMessage(message);
    }
}
