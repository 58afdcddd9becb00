package com.evriza.platform.crop;

import android.content.Context;

import com.evriza.platform.glsrender.gl11.GLCanvas;
import com.evriza.platform.glsrender.gl11.GLView;
import com.evriza.platform.photo.crop.ImageTileView;

/**
 * Shows one image, turned by its orientation and fitted whole into the pane on black.
 */
public class CropContentPane extends GLView {
	private final ImageTileView imageView;
	private ImageTileView.CropDataSource model;
	private int rotation;

	public CropContentPane(Context context) {
		imageView = new ImageTileView(context);
		addComponent(imageView);
	}

	/**
	 * rotation is a clockwise multiple of 90 degrees.
	 */
	public void setModel(ImageTileView.CropDataSource model, int rotation) {
		this.model = model;
		this.rotation = rotation;
		imageView.setDataModel(model);
		invalidate();
	}

	public void pause() {
		imageView.pause();
	}

	public void resume() {
		imageView.resume();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		imageView.layout(0, 0, right - left, bottom - top);
	}

	@Override
	protected void renderBackground(GLCanvas canvas) {
		canvas.clearBuffer(new float[]{1f, 0f, 0f, 0f});
	}

	@Override
	protected void render(GLCanvas canvas) {
		if (model != null) {
			int width = model.getImageWidth();
			int height = model.getImageHeight();
			// A quarter turn swaps the sides that have to fit.
			boolean swap = ((rotation / 90) & 1) != 0;
			float shownWidth = swap ? height : width;
			float shownHeight = swap ? width : height;
			float zoom = Math.min(getWidth() / shownWidth, getHeight() / shownHeight);
			imageView.setPosition(width / 2f, height / 2f, zoom, rotation);
		}
		super.render(canvas);
	}
}
