/*
 * Runnable that shows a download-failed message on the upgrade button and re-enables it, so the
 * user can start the download again.
 */
package com.selvevia.android.callmet.util;

class FailureRunnable implements Runnable {
    final ProgressViewHolder holder;

    FailureRunnable(ProgressViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.views.button.setText("下载失败,请重新下载");
        holder.views.button.setEnabled(true);
    }
}
