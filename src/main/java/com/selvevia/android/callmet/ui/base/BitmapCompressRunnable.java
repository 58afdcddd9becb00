package com.selvevia.android.callmet.ui.base;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Re-encodes the bitmap as JPEG until it fits the 800 KB limit, then hands the bytes to the UI
 * thread.
 */
class BitmapCompressRunnable implements Runnable {

    final IDBaseActivity activity;
    final Bitmap bitmap;

    BitmapCompressRunnable(IDBaseActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        byte[] imageBytes = baos.toByteArray();
        // Integer division means anything under 801 * 1024 bytes passes. For example, 820,000
        // bytes is 800 KB and stops the loop. Quality stops at 0, the lowest that compress accepts.
        while (imageBytes.length / 1024 > 800 && options > 0) {
            baos.reset();
            // Each pass lowers the quality by 10 before compressing again.
            options -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            imageBytes = baos.toByteArray();
        }
        // Compression runs on this thread, and the upload has to start on the UI thread.
        activity.runOnUiThread(new UploadRunnable(this,imageBytes));
    }

}
