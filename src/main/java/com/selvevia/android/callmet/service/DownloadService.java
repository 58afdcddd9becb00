/*
 * Downloads the file named by the url and path extras of a start intent, shows its progress in a
 * notification and opens the package installer on the result. onStartCommand builds a
 * NotificationDownloadCallback and calls startDownload, which enqueues an OkHttp call.
 * FileDownloadCallback then streams the body to disk and reports through DownloadCallback. The
 * callbacks read and write the service's state directly: the downloading flag, the notification
 * builder and manager, and downloadedFile. A static listener, when set, also receives percentages
 * and failures.
 */
package com.selvevia.android.callmet.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.selvevia.android.callmet.R;

import java.io.File;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class DownloadService extends Service {
    private final int state;

    public DownloadService() {
        state = 0;
    }
    public interface DownloadListener {
        void onProgress(int progress);

        void onFailure();
    }
    /**
     * Set when a call is enqueued. FileDownloadCallback clears it after a failure, or after the
     * file is written and onSuccess has returned.
     */
    public boolean downloading;

    private final OkHttpClient httpClient = new OkHttpClient();
    NotificationCompat.Builder notificationBuilder;
    NotificationManager notificationManager;
    private static DownloadService instance;
    /**
     * Opens the installer again for the last file that finished downloading. Nothing happens while
     * downloadedFile is still null, because installApk returns early.
     */
    public void reinstallDownloaded() {
        installApk(downloadedFile);
    }

    static DownloadListener listener;
    File downloadedFile;

    /**
     * This is an inner class rather than a static one, so every callback belongs to a
     * DownloadService instance, which is why subclasses call service.super(). The Handler binds to
     * the Looper of the thread that constructs the callback, so the callback must be built on a
     * Looper thread, such as the main thread in onStartCommand.
     */
    public abstract class DownloadCallback {
        final Handler handler = new Handler();

        public abstract void onSuccess(File file);

        public abstract void onProgress(long totalSize, long soFarSize);

        public abstract void onFailure(String error);

        /**
         * 通知进度
         *
         * @param total        总大小
         * @param current      当前下载大小
         * @param isOnMainThread 是否运行在主线程中
         */
        public void notifyProgress(long total, long current, boolean isOnMainThread) {
            // FileDownloadCallback passes false, so its progress reports run onProgress directly
            // on the OkHttp callback thread.
            if (isOnMainThread) { //如果运行在主线程中，则运行Handler，否则直接执行更新方法
                handler.post(new ProgressRunnable(this, total, current));
            } else {
                onProgress(total, current);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setContentTitle(getResources().getString(R.string.app_name));
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        notificationBuilder.setVisibility(1);
        notificationBuilder.setOngoing(true);
        notificationBuilder.setProgress(100, 0, false);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        String url = intent.getStringExtra("url");
        String filePath = intent.getStringExtra("path");
        // Both extras are required. A start without either one enqueues nothing, and the service
        // keeps running.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            startDownload(null, url, file, new NotificationDownloadCallback(this, file));
            return super.onStartCommand(intent, flags, startId);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public static DownloadService getInstance() {
        return instance;
    }

    public void installApk(File file) {
        if (file == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 由于没有在Activity环境下启动Activity,设置下面的标签
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            // From Android 7 on, a file URI cannot be handed to another app. The file therefore
            // goes through a FileProvider whose authority is the package name plus
            // ".fileProvider", and the read grant lets the installer open it.
            Uri apkUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileProvider", file);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
    }

    /**
     * 下载文件
     *
     * @param url      下载路径
     * @param path     保存路径
     * @param callback 回调
     */
    public void startDownload(Context tag, String url, File path, final DownloadCallback callback) {
        Request request = new Request.Builder().url(url).build(); //得到请求对象
        Call call = httpClient.newCall(request);
        downloading = true;
        call.enqueue(new FileDownloadCallback(this, callback, path));
    }

    public static void setDownloadListener(DownloadListener l) {
        listener = l;
    }
}
