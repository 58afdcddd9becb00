/*
 * Handles a click on the upgrade dialog's update button. It checks the network, then starts
 * DownloadService with the APK url and a target path. After that it either locks the button for a
 * forced update or dismisses the dialog.
 */
package com.selvevia.android.callmet.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selvevia.android.callmet.bean.VersionInfo;
import com.selvevia.android.callmet.service.DownloadService;

import java.io.File;

final class UpgradeClickListener implements View.OnClickListener {

    final Activity activity;
    final VersionInfo info;
    final TextView button;
    final Dialog dialog;

    UpgradeClickListener(Activity activity, VersionInfo info, TextView button, Dialog dialog) {
        this.activity = activity;
        this.info = info;
        this.button = button;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (!AndroidUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity, "网络不可用,请检查网络设置", Toast.LENGTH_SHORT).show();
            return;
        }
        // The target is the url's last path segment inside the APK storage directory; for example,
        // a url ending in /app.apk saves to that directory's app.apk.
        File file = new File(FileUtils.getStorageDir(activity, "APK"), FileUtils.getFileName(info.getUrl()));
        Intent intent = new Intent(activity, DownloadService.class);
        intent.putExtra("url", info.getUrl());
        intent.putExtra("path", file.getAbsolutePath());
        activity.startService(intent);
        // For updateType 2 the dialog stays open. Selecting the button marks the download as
        // started, and UpgradeKeyListener reads that mark to decide whether a key press exits the
        // app.
        if (info.updateType == 2) {//强制更新
            button.setEnabled(false);
            button.setSelected(true);
            DownloadService.setDownloadListener(new ProgressViewHolder(this));
        } else {
            dialog.dismiss();
        }
    }
}
