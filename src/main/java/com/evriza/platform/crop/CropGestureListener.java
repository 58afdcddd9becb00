package com.evriza.platform.crop;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gestures on the crop view: a tap away from the crop frame and its edges leaves the view where it
 * is instead of zooming onto the crop when the finger lifts.
 */
class CropGestureListener extends GestureDetector.SimpleOnGestureListener {
	private final CropView.CropSelector selector;
	private final CropView cropView;

	CropGestureListener(CropView.CropSelector selector, CropView cropView) {
		this.selector = selector;
		this.cropView = cropView;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (selector.dragMode == 0) {
			cropView.skipSnap = true;
		}
		return true;
	}
}
