/*
 * Refreshes the image activity's grid for a scan task. When the task's flag is set, it first
 * resets the count text to zero.
 */
package com.selvevia.android.callmet.ui.activity;

class LoadImageRefreshRunnable implements Runnable {
    final ImageScanTask task;

    LoadImageRefreshRunnable(ImageScanTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.flag) {
            task.activity.updateCountText(0);
        }
        task.activity.adapter.notifyDataSetChanged();
    }
}
