/*
 * Handles the reply to saving qualification data. Result "0" shows a toast, returns RESULT_OK and
 * closes QualificationActivity; any other non-empty result is shown in promptView.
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

class QualificationSaveCallback extends JsonCallback<HttpResponse> {
    final QualificationActivity activity;

    QualificationSaveCallback(QualificationActivity qualificationActivity) {
        this.activity = qualificationActivity;
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        this.activity.showLoadingDialog();
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        this.activity.dismissLoadingDialog();
    }

    @Override
    public void onError(Call call, Exception exc, int id) {
        super.onError(call, exc, id);
        Toast.makeText(this.activity.getBaseContext(), "上传失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(HttpResponse httpResponse, int id) {
        // Success is read from getResult, not getError, and an empty result does nothing.
        if (TextUtils.isEmpty(httpResponse.getResult())) {
            return;
        }
        if (TextUtils.equals(httpResponse.getResult(), "0")) {
            Toast.makeText(this.activity, "保存成功", Toast.LENGTH_LONG).show();
            Intent intent = new Intent();
            // RESULT_OK goes to the screen that started this one for a result, such as
            // CertificationActivity with request code 2.
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
            return;
        }
        // The result text itself is shown as the prompt message.
        this.activity.promptView.setVisibility(View.VISIBLE);
        this.activity.promptView.setText(httpResponse.getResult());
    }
}
