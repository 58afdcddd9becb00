/*
 * Handles the reply to saving the undertaker form. The loading dialog is open during the request
 * and closes through onAfter on both paths. Result "0" shows a success toast, returns RESULT_OK
 * with an empty Intent and closes the screen. Results "1" to "9" each put a specific reason in
 * promptView.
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

class UndertakerSaveCallback extends JsonCallback<HttpResponse> {

    final UndertakerActivity activity;

    UndertakerSaveCallback(UndertakerActivity activity) {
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
    public void onResponse(HttpResponse response, int id) {
        // An empty or null result does nothing.
        if (!TextUtils.isEmpty(response.getResult())) {
            if (TextUtils.equals(response.getResult(), "0")) {
                Toast.makeText(activity, "保存成功", Toast.LENGTH_LONG).show();
                Intent intent = new Intent();
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else {
                // The prompt becomes visible for any result other than "0". A code outside 1 to 9
                // leaves the prompt's earlier text in place.
                activity.promptView.setVisibility(View.VISIBLE);
                // The codes map to these messages: 1 asks for a name of more than 2 and fewer than
                // 5 characters, 2 says gender must be male or female, and 3 reports a bad date.
                // Code 4 is a system error and 5 a mismatch with the real identity. Code 6 means
                // required fields are incomplete, 7 means outside the validity period, 8 means not
                // the ride-hailing type and 9 means the data type does not match.
                if (TextUtils.equals(response.getResult(), "1")) {
                    activity.promptView.setText("名字请输入大于2小于5个");
                } else if (TextUtils.equals(response.getResult(), "2")) {
                    activity.promptView.setText("性别只能是男和女");
                } else if (TextUtils.equals(response.getResult(), "3")) {
                    activity.promptView.setText("日期异常");
                } else if (TextUtils.equals(response.getResult(), "4")) {
                    activity.promptView.setText("系统异常，稍后再试");
                } else if (TextUtils.equals(response.getResult(), "5")) {
                    activity.promptView.setText("与真实身份信息不符合");
                } else if (TextUtils.equals(response.getResult(), "6")) {
                    activity.promptView.setText("必要参数，未填写完全");
                } else if (TextUtils.equals(response.getResult(), "7")) {
                    activity.promptView.setText("不在有效期");
                } else if (TextUtils.equals(response.getResult(), "8")) {
                    activity.promptView.setText("不是网约车类型");
                } else if (TextUtils.equals(response.getResult(), "9")) {
                    activity.promptView.setText("数据类型不匹配");
                }
            }
        }
    }
}
