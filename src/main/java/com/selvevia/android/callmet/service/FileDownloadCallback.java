/*
 * Takes the OkHttp result of a download, streams the body into the target file in 2048-byte reads
 * and turns the outcome into calls on a DownloadCallback. The service's downloading flag is
 * cleared at the end of every path.
 */
package com.selvevia.android.callmet.service;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class FileDownloadCallback implements Callback {
    final DownloadService service;
    final DownloadService.DownloadCallback callback;
    final File file;

    FileDownloadCallback(DownloadService service, DownloadService.DownloadCallback callback, File file) {
        this.service = service;
        this.callback = callback;
        this.file = file;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        callback.onFailure("文件下载失败");
        service.downloading = false;
    }

    @Override
    public void onResponse(Call call, Response res) {
        // Any status outside 200-299 closes the response and reports failure without creating the
        // file.
        if (!res.isSuccessful()) {
            res.close();
            callback.onFailure("文件下载失败");
            service.downloading = false;
            return;
        }
        // contentLength is -1 when the server sends no length. In that case current never equals
        // total, and only the every-80-reads rule reports progress.
        long total = res.body().contentLength();
        long current = 0;
        FileOutputStream outTo = null;
        InputStream inputStream = null;

        try {
            inputStream = res.body().byteStream();
            outTo = new FileOutputStream(file);

            final byte[] buffer = new byte[2048];
            int len, count = 0;

            while ((len = inputStream.read(buffer)) != -1) {
                current += len;
                outTo.write(buffer, 0, len);
                Log.e("downloadFile", "total-->" + total + ":::current-->" + current);
                // 80 reads of at most 2048 bytes each allow at most 163840 bytes between reports.
                // Passing false makes onProgress run right here on the OkHttp thread.
                if (++count % 80 == 0 || current == total) { //每读取80次或下载完成时回调一次进度
                    callback.notifyProgress(total, current, false);
                    service.downloading = true;
                }
            }
            outTo.flush();

            // onSuccess runs before the streams are closed in finally and before downloading is
            // cleared.
            callback.onSuccess(file);
        } catch (IOException e) {
            callback.onFailure("文件下载失败");
        } finally {
            try {
                if (inputStream != null) inputStream.close();
                if (outTo != null) outTo.close();
            } catch (IOException e) {
                Log.e("downloadFile", e.toString());
            }
        }

        service.downloading = false;
    }
}
