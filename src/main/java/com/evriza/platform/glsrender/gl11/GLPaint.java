package com.evriza.platform.glsrender.gl11;

/**
 * Colour and line width for the outlines drawn by {@link GLCanvas#drawRect}.
 */
public class GLPaint {
	private int color;
	private float lineWidth = 1f;

	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	public void setLineWidth(float width) {
		this.lineWidth = width;
	}

	public float getLineWidth() {
		return lineWidth;
	}
}
