/*
 * Holds one total/current pair so a DownloadCallback can pass it to onProgress later on its
 * Handler's thread, unaffected by reads that happen afterwards.
 */
package com.selvevia.android.callmet.service;

class ProgressRunnable implements Runnable {

    final DownloadService.DownloadCallback callback;
    final long total;
    final long current;

    ProgressRunnable(DownloadService.DownloadCallback callback, long total, long current) {
        this.callback = callback;
        this.total = total;
        this.current = current;
    }

    @Override
    public void run() {
        callback.onProgress(total, current);
    }
}
