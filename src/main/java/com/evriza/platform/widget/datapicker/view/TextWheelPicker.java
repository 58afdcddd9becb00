/*
 * Draws a text wheel from its adapter: content width comes from the widest measured text, and each
 * draw places items around the view's middle by the wheel offset, fading them with distance.
 */
package com.evriza.platform.widget.datapicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.evriza.platform.widget.datapicker.core.AbstractWheelPicker;

/**
 * A wheel of texts: the middle one between two lines, the others fading towards the edges.
 */
public class TextWheelPicker extends AbstractWheelPicker {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public TextWheelPicker(Context context, int id) {
		super(context);
		setId(id);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected int getContentWidth() {
		paint.setTextSize(textSize);
		float width = 0;
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			width = Math.max(width, paint.measureText(adapter.getItem(i)));
		}
		// One item space on each side of the widest text.
		return (int) width + itemSpace * 2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float centerY = getHeight() / 2f;
		int itemHeight = getItemHeight();
		paint.setColor(lineColor);
		paint.setStrokeWidth(lineStrokeWidth);
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		paint.setTextSize(textSize);
		// Moves the text so its middle, not its baseline, sits on y.
		float baseline = -(paint.descent() + paint.ascent()) / 2;
		// Only slots within half a view height of the middle are drawn: height 320, item 64,
		// offset 128 gives from floor(-0.5) = -1, raised to 0, and to ceil(4.5) = 5, capped at the
		// last index.
		int from = Math.max(0, (int) Math.floor((offset - centerY) / itemHeight));
		int to = Math.min(adapter.getCount() - 1, (int) Math.ceil((offset + centerY) / itemHeight));
		for (int i = from; i <= to; i++) {
			float y = centerY + i * itemHeight - offset;
			// Full colour in the middle, a third of it at the edges.
			float distance = Math.min(1f, Math.abs(y - centerY) / centerY);
			// setColor also sets alpha, so it must come before setAlpha; alpha runs from 255 in
			// the middle down to 85 at the edge.
			paint.setColor(textColor);
			paint.setAlpha((int) (255 * (1 - distance * 2 / 3)));
			canvas.drawText(adapter.getItem(i), getWidth() / 2f, y + baseline, paint);
		}
	}
}
