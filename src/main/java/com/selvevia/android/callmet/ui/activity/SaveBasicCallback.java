/*
 * Handles the reply to the basic-info save from BasicActivity. onBefore and onAfter wrap the
 * request with the loading dialog. A result of "0" counts as saved: the activity finishes with
 * RESULT_OK. Any other non-empty result is shown as a toast, an empty result shows a save-failed
 * toast, and a null response does nothing beyond closing the dialog.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.JsonCallback;

import okhttp3.Call;
import okhttp3.Request;

class SaveBasicCallback extends JsonCallback<HttpResponse> {
    final BasicActivity activity;

    SaveBasicCallback(BasicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        activity.showLoadingDialog();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        Toast.makeText(activity.getBaseContext(), "上传失败", Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onResponse(HttpResponse response, int id) {
        if (response != null) {
            if (!TextUtils.isEmpty(response.getResult())) {
                if (TextUtils.equals(response.getResult(), "0")) {
                    Toast.makeText(activity, "保存成功", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent();
                    // The result intent is empty; a caller can only check for RESULT_OK.
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } else {
                    activity.showToast(response.getResult());
                }
            } else {
                Toast.makeText(activity.getBaseContext(), "保存失败",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
