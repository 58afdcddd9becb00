/*
 * Handles the reply to saving transport data for TransportActivity under a loading dialog. Result
 * "0" shows a success toast, returns RESULT_OK and closes the screen; any other non-empty result
 * appears in promptView.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.JsonCallback;

import okhttp3.Call;
import okhttp3.Request;

class TransportSaveCallback extends JsonCallback<HttpResponse> {
    final TransportActivity activity;

    TransportSaveCallback(TransportActivity transportActivity) {
        this.activity = transportActivity;
    }

    @Override
    public void onBefore(Request request, int i) {
        super.onBefore(request, i);
        this.activity.showLoadingDialog();
    }

    @Override
    public void onAfter(int i) {
        super.onAfter(i);
        this.activity.dismissLoadingDialog();
    }

    @Override
    public void onError(Call call, Exception exc, int i) {
        super.onError(call, exc, i);
        Toast.makeText(this.activity.getBaseContext(), "上传失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(HttpResponse httpResponse, int i) {
        // The result string, not the error code, decides the outcome, and an empty result changes
        // nothing.
        if (!TextUtils.isEmpty(httpResponse.getResult())) {
            if (TextUtils.equals(httpResponse.getResult(), "0")) {
                Toast.makeText(this.activity, "保存成功", Toast.LENGTH_LONG).show();
                Intent intent = new Intent();
                // TransportActivity is started for a result with request code 2 from
                // CertificationItemClickListener, so RESULT_OK goes back there.
                this.activity.setResult(Activity.RESULT_OK, intent);
                this.activity.finish();
                return;
            }
            // Any result other than "0" is shown as is as the prompt text.
            this.activity.promptView.setVisibility(View.VISIBLE);
            this.activity.promptView.setText(httpResponse.getResult());
        }
    }
}
