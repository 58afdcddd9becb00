package com.evriza.platform.crop;

import android.graphics.Bitmap;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;

import com.evriza.platform.glsrender.gl11.GLBitmapTexture;
import com.evriza.platform.photo.crop.ImageTileView;

/**
 * A large image: shown from a down-sampled preview, read at full resolution through its region
 * decoder.
 */
public class CropModel implements ImageTileView.CropDataSource {
	private GLBitmapTexture preview;
	private int width;
	private int height;
	private BitmapRegionDecoder regionDecoder;

	/**
	 * width and height are the full image's, not the preview's.
	 */
	public void setPreview(GLBitmapTexture preview, int width, int height) {
		this.preview = preview;
		this.width = width;
		this.height = height;
	}

	public void setRegionDecoder(BitmapRegionDecoder regionDecoder) {
		this.regionDecoder = regionDecoder;
	}

	@Override
	public int getImageWidth() {
		return width;
	}

	@Override
	public int getImageHeight() {
		return height;
	}

	@Override
	public Bitmap getPreviewBitmap() {
		return preview == null ? null : preview.getBitmap();
	}

	@Override
	public Bitmap decodeRegion(Rect rect) {
		return regionDecoder.decodeRegion(rect, null);
	}
}
