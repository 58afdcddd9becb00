package com.evriza.platform.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * Loading indicator: turns its background image round its centre while it is shown.
 */
public class LoadingView extends View {
	private int degrees;

	public LoadingView(Context context) {
		super(context);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void draw(Canvas canvas) {
		// One twelfth of a turn a frame, e.g. 30 degrees after the first frame.
		degrees = (degrees + 30) % 360;
		canvas.save();
		canvas.rotate(degrees, getWidth() / 2f, getHeight() / 2f);
		super.draw(canvas);
		canvas.restore();
		if (isShown()) {
			postInvalidateDelayed(80);
		}
	}
}
