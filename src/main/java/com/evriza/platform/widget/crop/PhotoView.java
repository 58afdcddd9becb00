/*
 * GL root view whose content is a CropContentPane. Images reach the pane either as a bitmap
 * wrapped in a tiled source or as a ready data model, each with an orientation. Pause and resume
 * are passed on to the pane.
 */
package com.evriza.platform.widget.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.evriza.platform.crop.BitmapTileSource;
import com.evriza.platform.crop.CropContentPane;
import com.evriza.platform.photo.crop.ImageTileView;
import com.evriza.platform.glsrender.gl11.GLRootView;

public class PhotoView extends GLRootView {
	private CropContentPane contentPane;
	public PhotoView(Context context) {
		super(context);
		initContentPane(context);
	}
	public PhotoView(Context context, AttributeSet attributes) {
		super(context, attributes);
		initContentPane(context);
	}
	private void initContentPane(Context context) {
		contentPane = new CropContentPane(context);
		setContentPane(contentPane);
	}
	@Override
	public void onPause() {
		super.onPause();
		// The pane pauses while the render thread lock is held, so the pause does not overlap
		// rendering. The finally block releases the lock even if pause throws.
		lockRenderThread();
		try {
			contentPane.pause();
		} finally {
			unlockRenderThread();
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		lockRenderThread();
		try {
			contentPane.resume();
		} finally {
			unlockRenderThread();
		}
	}
	public void showBitmap(Bitmap bitmap, int clipOrientation) {
		contentPane.setModel(new BitmapTileSource(bitmap, 512),
				clipOrientation);
	}
	/**
	 * These shorter forms show content with orientation 0.
	 */
	public void setDataModel(ImageTileView.CropDataSource model) {
		showDataModel(model, 0);
	}
	public void setImageBitmap(Bitmap bitmap) {
		showBitmap(bitmap, 0);
	}
	public void showDataModel(ImageTileView.CropDataSource model,
			int orientation) {
		contentPane.setModel(model, orientation);
	}
}
