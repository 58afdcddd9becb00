package com.evriza.platform.glsrender.gl11;

import android.graphics.Bitmap;

/**
 * A bitmap prepared for drawing. recycle() releases the texture only; the bitmap stays with its
 * owner, who recycles it separately.
 */
public class GLBitmapTexture {
	private Bitmap bitmap;

	public GLBitmapTexture(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/**
	 * Null once the texture is recycled.
	 */
	public Bitmap getBitmap() {
		return bitmap;
	}

	public void recycle() {
		bitmap = null;
	}
}
