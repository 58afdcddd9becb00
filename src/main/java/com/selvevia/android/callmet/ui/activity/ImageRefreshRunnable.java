/*
 * Posted to the UI thread after an image is written, and calls the owning activity's confirm
 * through the task.
 */
package com.selvevia.android.callmet.ui.activity;

class ImageRefreshRunnable implements Runnable {

    final LoadImageTask task;

    ImageRefreshRunnable(LoadImageTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.confirm();
    }
}
