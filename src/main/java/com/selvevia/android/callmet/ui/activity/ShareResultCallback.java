/*
 * Handles the server reply for MoreShareActivity. An error code of 0 returns RESULT_OK with a
 * "receiving" extra set to true and closes the activity. Other replies show the server's message,
 * and network errors show a generic toast.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.JsonCallback;

import okhttp3.Call;

class ShareResultCallback extends JsonCallback<HttpResponse> {
    final MoreShareActivity activity;

    ShareResultCallback(MoreShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        e.printStackTrace();
        Toast.makeText(activity, "请求失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(HttpResponse response, int id) {
        if (response != null && response.getError() == 0) {
            Intent intent = new Intent();
            intent.putExtra("receiving", true);
            // The result must be set before finish() so the calling activity receives it.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            // A null response or a null message shows nothing, and the activity stays open.
            if (response != null && response.getMessage() != null) {
                Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
