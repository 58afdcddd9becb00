/*
 * Runs on the UI thread with the JPEG bytes from BitmapCompressRunnable and sends them to the
 * recognizer that the host activity selects, Aliyun or Hanvon; with any other method it does
 * nothing.
 */
package com.selvevia.android.callmet.ui.base;

class UploadRunnable implements Runnable {

    final byte[] imageBytes;
    final BitmapCompressRunnable host;

    UploadRunnable(BitmapCompressRunnable host,byte[] imageBytes){
        this.host=host;
        this.imageBytes=imageBytes;
    }

    @Override
    public void run() {
        if (host.activity.getMethod() == IDBaseActivity.Method.ALIYUN) {
            host.activity.recognizeWithAliyun(imageBytes, true,new ResponseCallback(this));
        } else if (host.activity.getMethod() == IDBaseActivity.Method.HANVON) {
            host.activity.recognizeWithHanvon(imageBytes, true, new HanvonResponseCallback(this));
        }
    }
}
