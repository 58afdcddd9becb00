package com.evriza.platform.glsrender.gl11;

/**
 * Draws a tree of {@link GLView}s. State that the drawing reads is changed only while the render
 * lock is held.
 */
public interface GLRenderer {
	void lockRenderThread();

	void unlockRenderThread();
}
