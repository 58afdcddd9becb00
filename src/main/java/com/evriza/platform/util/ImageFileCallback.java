/*
 * Download callback for BitmapLoader.loadVerifyImage. On HTTP 200 it opens the downloaded file and
 * sets it on the ImageView. On failure it shows the message as a toast. In both cases it sets
 * BitmapLoader.downloading back to true so a new download can start.
 */
package com.evriza.platform.util;

import android.content.Context;
import android.widget.ImageView;

import com.evriza.platform.util.http.DownloadCallback;
import com.evriza.platform.util.http.ResponseInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

final class ImageFileCallback extends DownloadCallback<File> {
    final String filePath;
    final ImageView imageView;
    final Context      context;
    
    ImageFileCallback(String filePath, ImageView imageView, Context context) {
        super();
        this.filePath = filePath;
        this.imageView = imageView;
        this.context = context;
    }
    
    @Override
    public void onSuccess(ResponseInfo<File> response) {
        if (response != null && response.statusCode == 200) {
            FileInputStream is = null;
            try {
                is = FileUtil.openInputStream(filePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The stream is closed inside BitmapLoader.decodeBitmap, so it is not closed here.
            if (is != null) {
                BitmapLoader.setImageStream(imageView, is);
            }
        }
        // Runs even when the status is not 200 or the file cannot be opened, otherwise
        // loadVerifyImage would stay blocked.
        BitmapLoader.downloading = true;
    }
    
    @Override
    public void onFailure(int code, String msg) {
        ToastUtil.showToast(context, msg);
        BitmapLoader.downloading = true;
    }
}
