/*
 * Shows a download's progress, completion and failure in the service's one notification, id 0. It
 * forwards percentages and failures to the static listener, and on success it installs the file
 * and stops the service.
 */
package com.selvevia.android.callmet.service;

import android.app.Notification;

import java.io.File;

class NotificationDownloadCallback extends DownloadService.DownloadCallback {
    final DownloadService service;
    final File file;

    NotificationDownloadCallback(DownloadService service, File file) {
        // A qualified superclass call is needed because DownloadCallback is an inner class of
        // DownloadService and so requires this enclosing instance.
        service.super();
        this.service = service;
        this.file = file;
    }

    @Override
    public void onSuccess(File file) {
        file.getAbsolutePath().contains(".apk");
        // Kept so that reinstallDownloaded can open the installer again later.
        service.downloadedFile = file;
        service.notificationBuilder.setContentText("下载完成");
        service.notificationBuilder.setProgress(100, 100, false);
        Notification notification = service.notificationBuilder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        service.notificationManager.notify(0, notification);
        // The finished notification is cancelled right after it is posted, so the ongoing progress
        // entry leaves the screen.
        service.notificationManager.cancel(0);
        service.installApk(file);
        service.stopSelf();//所有事件完成后停止服务
    }

    @Override
    public void onProgress(long totalSize, long soFarSize) {
        // Example: 512000 of 2048000 bytes gives 0.25 * 100 = 25. An unknown total of -1 gives a
        // negative value, and zero bytes gives 0; neither case updates anything.
        int progress = (int) (soFarSize * 1.0f / totalSize * 100);
        if (progress > 0) {
            if (DownloadService.listener != null) {
                DownloadService.listener.onProgress(progress);
            }
            String str = "下载进度：" + progress + "%";
            service.notificationBuilder.setContentText(str);
            service.notificationBuilder.setProgress(100, progress, false);
            Notification notification = service.notificationBuilder.build();
            notification.flags = Notification.FLAG_NO_CLEAR;
            service.notificationManager.notify(0, notification);
        }
    }

    @Override
    public void onFailure(String error) {
        if (DownloadService.listener != null) {
            DownloadService.listener.onFailure();
        }
        service.notificationBuilder.setProgress(0, 0, true);
        service.notificationBuilder.setContentText("下载失败");
        service.notificationManager.notify(0, service.notificationBuilder.build());
        // A partly written file is removed before the service stops.
        if (file != null && file.exists()) {
            file.delete();
        }
        service.stopSelf();
    }
}
