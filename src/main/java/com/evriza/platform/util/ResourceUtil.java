/*
 * Static access to one Resources object for colors, dimensions, drawables, strings, display
 * metrics and decoded bitmaps. init must be called first; every other method reads the stored
 * resources and fails on a null field before that.
 */
package com.evriza.platform.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

public class ResourceUtil {
	
	private static Resources resources;
	/**
	 * Cached at init, but dpToPx reads the current metrics instead.
	 */
	private static float density;
	
	public static void init(Resources res) {
		resources = res;
		density = resources.getDisplayMetrics().density;
	}
	
	public static int getColor(int resId) {
		return resources.getColor(resId);
	}
	
	public static float getDimension(int resId) {
		return resources.getDimension(resId);
	}
	
	public static int getDimensionPixelOffset(int resId) {
		return resources.getDimensionPixelOffset(resId);
	}
	
	public static int getDimensionPixelSize(int resId) {
		return resources.getDimensionPixelSize(resId);
	}
	
	public static Drawable getDrawable(int resId) {
		return resources.getDrawable(resId);
	}
	
	public static String getString(int resId) {
		return resources.getString(resId);
	}
	
	public static String getString(int resId, Object... args) {
		return resources.getString(resId, args);
	}
	
	/**
	 * Adding 0.5 before truncation rounds to the nearest pixel, so 3dp at density 1.5 gives (4.5 +
	 * 0.5) = 5.
	 */
	public static int dpToPx(float dp) {
		return (int) ((dp * getDisplayMetrics().density) + 0.5f);
	}
	
	public static DisplayMetrics getDisplayMetrics(){
			return resources.getDisplayMetrics();
	}
	
	public static int getScreenWidth(){
		return getDisplayMetrics().widthPixels;
	}
	
	public static int getScreenHeight(){
		return getDisplayMetrics().heightPixels;
	}
	
	public static Bitmap decodeResource(int resId) {
		return BitmapFactory.decodeResource(resources, resId);
	}
}
