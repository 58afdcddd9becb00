package com.selvevia.android.callmet.util;

import com.selvevia.android.callmet.service.DownloadService;

/**
 * Shows a forced update's download on the dialog's button. The download reports from a network
 * thread, so the button is changed on the UI thread.
 */
class ProgressViewHolder implements DownloadService.DownloadListener {
    final UpgradeClickListener views;

    ProgressViewHolder(UpgradeClickListener views) {
        this.views = views;
    }

    @Override
    public void onProgress(int progress) {
        views.activity.runOnUiThread(new ProgressRunnable(this, progress));
    }

    @Override
    public void onFailure() {
        views.activity.runOnUiThread(new FailureRunnable(this));
    }
}
