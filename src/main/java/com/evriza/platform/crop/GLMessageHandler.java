package com.evriza.platform.crop;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evriza.platform.glsrender.gl11.GLRenderer;

/**
 * Handles messages on the main thread while holding the renderer's lock, so a message never
 * changes what is drawn in the middle of a frame.
 */
public class GLMessageHandler extends Handler {
	private final GLRenderer renderer;

	public GLMessageHandler(GLRenderer renderer) {
		super(Looper.getMainLooper());
		this.renderer = renderer;
	}

	@Override
	public void dispatchMessage(Message msg) {
		renderer.lockRenderThread();
		try {
			super.dispatchMessage(msg);
		} finally {
			renderer.unlockRenderThread();
		}
	}
}
