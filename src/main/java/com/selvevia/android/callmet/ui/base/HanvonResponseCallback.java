/*
 * OkHttp callback for the request sent from UploadRunnable. Both outcomes close the host
 * activity's loading dialog, and a response hands its body text to onRecognized on the main
 * thread.
 */
package com.selvevia.android.callmet.ui.base;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class HanvonResponseCallback implements Callback {

    final UploadRunnable owner;

    HanvonResponseCallback(UploadRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        owner.host.activity.dismissLoadingDialog();
        System.out.println("onFailure----");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        owner.host.activity.dismissLoadingDialog();
        // OkHttp calls onResponse for any HTTP status, so error bodies also reach onRecognized.
        String result = response.body().string();
        owner.host.activity.runOnUiThread(new HanvonResponseUiRunnable(this, result));
    }
}
