/*
 * Downloads an image to the given directory and file name for the undertaker screen, then stores
 * the file on the activity and shows it in insuranceImage through Glide.
 */
package com.selvevia.android.callmet.ui.activity;

import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

class AvatarDownloadCallback extends FileCallBack {
    final UndertakerActivity activity;

    AvatarDownloadCallback(final UndertakerActivity activity, final String destFileDir, final String destFileName) {
        super(destFileDir, destFileName);
        this.activity = activity;
    }

    @Override
    public void onError(final Call call, final Exception e, final int id) {
    }

    @Override
    public void onResponse(final File file, final int id) {
        this.activity.photoFile = file;
        // Glide is bound to the application context, not to the activity.
        com.bumptech.glide.Glide.with(this.activity.getApplication()).load(file).into(this.activity.insuranceImage);
    }
}
