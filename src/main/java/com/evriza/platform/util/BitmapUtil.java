/*
 * Helpers that pick BitmapFactory sample sizes from source and target dimensions or scale factors,
 * and that scale, rotate and read EXIF rotation for bitmaps. Each sample-size routine snaps its
 * raw ratio to a power of two when it is 8 or less, and to a multiple of 8 above that; some round
 * up and some round down.
 */
package com.evriza.platform.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.IOException;

public class BitmapUtil {

    /**
     * Rounds the raw size up, so 5 becomes 8 and 11 becomes (11+7)/8*8 = 16.
     */
    public static int computeInSampleSize(int srcWidth, int srcHeight,
            int targetWidth, int targetHeight) {
        int initialSize = computeRawSampleSize(srcWidth, srcHeight, targetWidth, targetHeight);
        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = nextPowerOfTwo(initialSize);
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    /**
     * A target of -1 means no limit on that side; with both at -1 the sample size is 1.
     */
    private static int computeRawSampleSize(int srcWidth, int srcHeight,
            int targetWidth, int targetHeight) {
    	
        int minSideLength = targetWidth;
        int maxSideLength = targetHeight;
        
        if (maxSideLength == -1 && minSideLength == -1) {
            return 1;
        }

        // targetHeight acts as a pixel-count budget here: for a 4000x3000 source and 1,000,000 it
        // gives ceil(sqrt(12)) = 4.
        int lowerBound = (targetHeight == -1) ? 1 :
                (int) Math.ceil(Math.sqrt((float) (srcWidth * srcHeight) / maxSideLength));

        if (minSideLength == -1) {
            return lowerBound;
        } else {
        	// The larger of the two bounds wins, so the result meets both the targetWidth ratio
        	// and the pixel budget.
        	int upperBound = Math.min(srcWidth / minSideLength, srcHeight / minSideLength);
            return Math.max(upperBound, lowerBound);
        }
    }
    
    /**
     * Rounds down: 3000x2000 with target 500 gives max(6, 4) = 6, snapped down to 4.
     */
    public static int computeSampleSizeByScale(int srcWidth, int srcHeight, int target) {
        int initialSize = Math.max(srcWidth/target, srcHeight/target);
        if (initialSize <= 1) return 1;

        return initialSize <= 8
                ? BitmapUtil.highestPowerOfTwo(initialSize)
                : initialSize / 8 * 8;
    }
    
    /**
     * Rounds down: scale 0.3 gives floor(3.33) = 3, snapped down to 2; any scale of 0.5 or more
     * gives 1.
     */
    public static int floorSampleSize(float scale) {
        int sample = (int) Math.floor(1f / scale);
        if (sample <= 1) return 1;

        return sample <= 8
                ? BitmapUtil.highestPowerOfTwo(sample)
                : sample / 8 * 8;
    }
    
    /**
     * Rounds up: scale 0.3 gives ceil(3.33) = 4, and 0.1 gives 10, raised to 16.
     */
    public static int ceilSampleSize(float scale) {
        assertTrue(scale > 0f);
        int sample = Math.max(1, (int) Math.ceil(1f / scale));

        return sample <= 8
                ? BitmapUtil.nextPowerOfTwo(sample)
                : (sample + 7) / 8 * 8;
    }
    
    /**
     * Rejects values above 2^30 because the next power would overflow int.
     */
    public static int nextPowerOfTwo(int n) {
        if (n <= 0 || n > (1 << 30)) {
            throw new IllegalArgumentException("n is invalid: " + n);
        }
        // Subtracting 1 first keeps exact powers unchanged; the shifts then copy the top set bit
        // into every lower bit, so 5 becomes 4 (100), is filled to 7 (111), and returns 8.
        n -= 1;
        n |= n >> 16;
        n |= n >> 8;
        n |= n >> 4;
        n |= n >> 2;
        n |= n >> 1;
        return n + 1;
    }
    
    public static int highestPowerOfTwo(int n) {
        if (n <= 0) throw new IllegalArgumentException();
        return Integer.highestOneBit(n);
    }
    
    public static Bitmap scaleBitmap(Bitmap src , float scale , boolean recycle) {
        int width = Math.round(src.getWidth() * scale);
        int height = Math.round(src.getHeight() * scale);

        // Returns the same object when the rounded size is unchanged, and then src is not recycled
        // even if recycle is true.
        if (width == src.getWidth() && height == src.getHeight()) return src;

        Bitmap target = Bitmap.createBitmap(width, height, getConfigOrDefault(src));

        Canvas canvas = new Canvas(target);
        // The canvas is scaled before drawing, so drawing src at the origin fills the smaller or
        // larger target, with filtering and dithering smoothing the result.
        canvas.scale(scale, scale);

        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        canvas.drawBitmap(src, 0, 0, paint);
        if (recycle) src.recycle();
        return target;
    }
    
    /**
     * Falls back to ARGB_8888 when getConfig returns null, because createBitmap needs a config.
     */
    private static Bitmap.Config getConfigOrDefault(Bitmap bitmap) {
        Bitmap.Config config = bitmap.getConfig();
        return config == null ? Bitmap.Config.ARGB_8888 : config;
    }
    
    public static Bitmap rotateBitmap(Bitmap src, int rotation, boolean recycle) {
        // A rotation of 0 returns src itself, and recycle is not applied.
        if (rotation == 0) return src;
        int w = src.getWidth();
        int h = src.getHeight();

        Matrix m = new Matrix();
        m.postRotate(rotation);
        Bitmap target = Bitmap.createBitmap(src, 0, 0, w, h, m, true);
        if (recycle) src.recycle();
        return target;
    }

    
    public static void assertTrue(boolean cond) {
        if (!cond) throw new AssertionError();
    }
    
    /**
     * Returns 0 for an empty path, an http URL, an unreadable file, or any orientation other than
     * the three plain rotations.
     */
    public static int getExifRotation(String path){
		int rotation = 0;
		if (TextUtils.isEmpty(path)) {
			return rotation;
		}
		if (path != null
				&& path.toLowerCase().startsWith("http")) {
			return rotation;
		}
		try {
			int orientation = new ExifInterface(path).getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_NORMAL:
				rotation = 0;
				break;
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotation = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotation = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotation = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return rotation;
	}
	

}
