/*
 * Runnable that writes the download percentage onto the upgrade button. At 100 percent it
 * re-enables the button, relabels it to install and hooks it up to DownloadClickListener.
 */
package com.selvevia.android.callmet.util;

class ProgressRunnable implements Runnable {
    final ProgressViewHolder holder;
    final int progress;

    ProgressRunnable(ProgressViewHolder holder, int progress) {
        this.holder = holder;
        this.progress = progress;
    }

    @Override
    public void run() {
        holder.views.button.setText("已下载" + progress + "%");
        // The percentage label is set first and then replaced, so at 100 the button ends up
        // showing the install text.
        if (progress == 100) {
            holder.views.button.setEnabled(true);
            holder.views.button.setText("安装");
            holder.views.button.setOnClickListener(new DownloadClickListener(this));
        }
    }
}
