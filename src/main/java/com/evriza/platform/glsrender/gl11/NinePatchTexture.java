package com.evriza.platform.glsrender.gl11;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * A drawable resource stretched over a rectangle (a nine-patch keeps its borders).
 */
public class NinePatchTexture {
	private final Drawable drawable;

	public NinePatchTexture(Context context, int resId) {
		drawable = ContextCompat.getDrawable(context, resId);
	}

	public void draw(GLCanvas canvas, int x, int y, int width, int height) {
		drawable.setBounds(x, y, x + width, y + height);
		drawable.draw(canvas.getCanvas());
	}
}
