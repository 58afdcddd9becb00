package com.evriza.platform.photo.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.evriza.platform.glsrender.gl11.GLCanvas;
import com.evriza.platform.glsrender.gl11.GLView;

import javax.microedition.khronos.opengles.GL11;

/**
 * Shows an image from a {@link CropDataSource}: the image point set by
 * {@link #setPosition(float, float, float, int)} is drawn at the centre of this component, scaled
 * by the zoom and turned clockwise by the rotation.
 */
public class ImageTileView extends GLView {

	/**
	 * An image of getImageWidth() × getImageHeight() pixels.
	 */
	public interface CropDataSource {
		int getImageWidth();

		int getImageHeight();

		/**
		 * The whole image for display; it may have fewer pixels than the image.
		 */
		Bitmap getPreviewBitmap();

		/**
		 * The pixels of rect (image coordinates) at full resolution.
		 */
		Bitmap decodeRegion(Rect rect);
	}

	private CropDataSource model;
	private float centerX;
	private float centerY;
	private float zoom = 1f;
	private int rotation;
	private boolean paused;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Matrix matrix = new Matrix();

	public ImageTileView(Context context) {
	}

	public void setDataModel(CropDataSource model) {
		this.model = model;
		invalidate();
	}

	/**
	 * Returns whether anything changed. It does not ask for a new frame: callers set the position
	 * while drawing.
	 */
	public boolean setPosition(float centerX, float centerY, float zoom, int rotation) {
		if (this.centerX == centerX && this.centerY == centerY && this.zoom == zoom
				&& this.rotation == rotation) {
			return false;
		}
		this.centerX = centerX;
		this.centerY = centerY;
		this.zoom = zoom;
		this.rotation = rotation;
		return true;
	}

	/**
	 * GL_LINEAR smooths scaled pixels, GL_NEAREST shows each as a block.
	 */
	public void setFilterMode(int filterMode) {
		paint.setFilterBitmap(filterMode == GL11.GL_LINEAR);
	}

	/**
	 * Nothing is drawn while paused.
	 */
	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
		invalidate();
	}

	@Override
	protected void render(GLCanvas canvas) {
		Bitmap bitmap = model == null ? null : model.getPreviewBitmap();
		if (paused || bitmap == null) {
			return;
		}
		// preview pixels -> image pixels -> around the centre point -> rotated -> zoomed -> view
		float previewScale = (float) model.getImageWidth() / bitmap.getWidth();
		matrix.setScale(previewScale, previewScale);
		matrix.postTranslate(-centerX, -centerY);
		matrix.postRotate(rotation);
		matrix.postScale(zoom, zoom);
		matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
		canvas.getCanvas().drawBitmap(bitmap, matrix, paint);
	}
}
