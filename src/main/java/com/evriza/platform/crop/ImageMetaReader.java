package com.evriza.platform.crop;

import android.graphics.RectF;

import java.io.File;

/**
 * Small helpers for the crop and image views.
 */
public class ImageMetaReader {

	public static float clamp(float value, float min, float max) {
		if (value > max) {
			return max;
		}
		if (value < min) {
			return min;
		}
		return value;
	}

	/**
	 * Puts into out the largest rect with the aspect ratio of shape that fits in bounds, centred in
	 * it. out may be bounds itself.
	 */
	public static void fitRect(RectF shape, RectF bounds, RectF out) {
		float scale = Math.min(bounds.width() / shape.width(), bounds.height() / shape.height());
		float halfWidth = shape.width() * scale / 2f;
		float halfHeight = shape.height() * scale / 2f;
		float cx = bounds.centerX();
		float cy = bounds.centerY();
		out.set(cx - halfWidth, cy - halfHeight, cx + halfWidth, cy + halfHeight);
	}

	/**
	 * The absolute path of the image file, or null when there is no such file.
	 */
	public static String read(String fileName) {
		File file = new File(fileName);
		return file.isFile() ? file.getAbsolutePath() : null;
	}
}
