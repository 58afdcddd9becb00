/*
 * Click listener that the progress display sets on the button once a download reaches 100 percent;
 * each click asks the DownloadService instance to reinstall the downloaded file.
 */
package com.selvevia.android.callmet.util;

import android.view.View;

import com.selvevia.android.callmet.service.DownloadService;

class DownloadClickListener implements View.OnClickListener {
    final ProgressRunnable progress;

    DownloadClickListener(ProgressRunnable progress) {
        this.progress = progress;
    }

    @Override
    public void onClick(View v) {
        DownloadService.getInstance().reinstallDownloaded();
    }
}
