/*
 * Runs the bank card save request for BankCardActivity. The loading dialog opens in onBefore and
 * closes in onAfter, and a request failure shows a toast. The server's result string decides the
 * outcome: "0" reports success and finishes the activity with RESULT_OK, and any other non-empty
 * result is shown in the activity's prompt text view.
 */
package com.selvevia.android.callmet.ui.activity;

import static android.app.Activity.RESULT_OK;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.JsonCallback;

import okhttp3.Call;
import okhttp3.Request;

class BankCardSaveCallback extends JsonCallback<HttpResponse> {

    final BankCardActivity activity;

    BankCardSaveCallback(BankCardActivity activity) {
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
        Toast.makeText(activity.getBaseContext(), "上传失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(HttpResponse httpResponse, int id) {
        // A null or empty result skips both branches, so the screen stays as it was.
        if (!TextUtils.isEmpty(httpResponse.getResult())) {
            if (TextUtils.equals(httpResponse.getResult(), "0")) {
                Toast.makeText(activity, "保存成功", Toast.LENGTH_LONG).show();
                //设置返回的状态信息
                Intent intent = new Intent();
                // The previous activity gets RESULT_OK with an intent that carries no extras.
                activity.setResult(RESULT_OK, intent);
                activity.finish();// 结束Activity的生命周期，返回到前一Activity
            } else {
                activity.promptTv.setVisibility(View.VISIBLE);
                activity.promptTv.setText(httpResponse.getResult());
            }
        }
    }
}
