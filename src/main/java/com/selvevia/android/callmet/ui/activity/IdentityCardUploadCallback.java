/*
 * Handles the reply to an identity-card upload from IdentityCardActivity, showing the activity's
 * loading dialog for the duration of the request and an upload-failed toast when the request
 * errors. A result string of "0" counts as success: it toasts, returns RESULT_OK to the caller and
 * closes the activity. Any other non-empty result is shown in the activity's prompt text, and an
 * empty result changes nothing on screen.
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

class IdentityCardUploadCallback extends JsonCallback<HttpResponse> {
    final IdentityCardActivity activity;

    IdentityCardUploadCallback(IdentityCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        this.activity.dismissLoadingDialog();
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        this.activity.showLoadingDialog();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        Toast.makeText(this.activity.getBaseContext(), "上传失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(HttpResponse response, int id) {
        if (!TextUtils.isEmpty(response.getResult())) {
            if (TextUtils.equals(response.getResult(), "0")) {
                Toast.makeText(this.activity, "保存成功", Toast.LENGTH_LONG).show();
                Intent intent = new Intent();
                // The Intent carries no extras, so the caller learns of success only through
                // RESULT_OK.
                this.activity.setResult(Activity.RESULT_OK, intent);
                this.activity.finish();
                return;
            }
            // The result is shown as it stands; for example, a result of "1" makes promptText
            // visible with the text "1".
            this.activity.promptText.setVisibility(View.VISIBLE);
            this.activity.promptText.setText(response.getResult());
        }
    }
}
