package com.selvevia.android.callmet.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * Returns 0, 90, 180 or 270. Flipped, unknown or unreadable orientations give 0.
     */
    public static int readExifRotation(String path) {
        ExifInterface exifInterface;
        int degree = 0;
        try {
            exifInterface = new ExifInterface(path);
            int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION
                    , ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * Returns a new bitmap, with filtering to smooth the rotated pixels.
     */
    public static Bitmap rotateBitmap(int rotation, Bitmap bm) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(),
                matrix, true);
    }

    // Lowers JPEG quality until the encoded size is at most "width" KB.
    public static Bitmap compressBitmap(Bitmap image, int width) {
        if (image == null) return null;
        Bitmap bitmap = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bytes = baos.toByteArray();
        // The size is in whole KB by integer division, so with a limit of 1, up to 2047 bytes
        // pass.
        // Quality stops at 0, the lowest that compress accepts.
        while (bytes.length / 1024 > width && options >= 0) {
            baos.reset();
            // The first pass re-encodes at 100 and later passes drop by 10 each.
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
            bytes = baos.toByteArray();
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(bytes);
        try {
            // Returns a decoded copy of the compressed bytes, not the input bitmap.
            bitmap = BitmapFactory.decodeStream(isBm, null, null);
            isBm.close();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static Bitmap decodeSampledBitmap(Activity activity, String mFilePath, int targetSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the size without allocating pixels.
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(mFilePath, options);
        int width = options.outWidth;
        int height = options.outHeight;
        int dw = AndroidUtils.getDisplayWidth(activity);
        int dh = AndroidUtils.getDisplayHeight(activity);
        // The limit is two thirds of the display, e.g. a 1080-wide display gives 720.
        int mWidth = (int) (dw / 1.5d);
        int mHeight = (int) (dh / 1.5d);
        int sampleSize = 1;
        // For example, a 4000x3000 image with mWidth 720 gets 4000/720 = 5. Square images are
        // limited by the height. The decoder rounds the value down to a power of two.
        if (width > height && width > mWidth) {
            sampleSize = width / mWidth;
        } else if (width <= height && height > mHeight) {
            sampleSize = height / mHeight;
        }
        if (sampleSize <= 0) {
            sampleSize = 1;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        boolean inSuccess = false;
        while (!inSuccess) {
            try {
                bitmap = BitmapFactory.decodeFile(mFilePath, options);
                inSuccess = true;
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
                // Each OutOfMemoryError doubles the sample size, e.g. 5 to 10 to 20. Failing once
                // the sample size reaches the larger image side returns null.
                if (sampleSize >= Math.max(width, height)) {//仍不行,直接返回null
                    return null;
                }
                float size = sampleSize * 2f;
                if (size <= 0) {
                    size = 1;
                }
                sampleSize = (int) size;
                options.inSampleSize = sampleSize;
            }
        }
        // targetSize is the KB limit passed to compressBitmap.
        return compressBitmap(bitmap, targetSize);//适当压缩
    }
}
