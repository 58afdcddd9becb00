package com.evriza.platform.crop;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.evriza.platform.photo.crop.ImageTileView;

/**
 * An image held whole in one bitmap. The Canvas drawing shows the bitmap in one piece, so it is
 * not cut into tiles of tileSize.
 */
public class BitmapTileSource implements ImageTileView.CropDataSource {
	private final Bitmap bitmap;

	public BitmapTileSource(Bitmap bitmap, int tileSize) {
		this.bitmap = bitmap;
	}

	@Override
	public int getImageWidth() {
		return bitmap.getWidth();
	}

	@Override
	public int getImageHeight() {
		return bitmap.getHeight();
	}

	@Override
	public Bitmap getPreviewBitmap() {
		return bitmap;
	}

	@Override
	public Bitmap decodeRegion(Rect rect) {
		return Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
	}
}
