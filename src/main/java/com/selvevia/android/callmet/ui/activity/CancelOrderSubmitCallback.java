/*
 * Submits an order cancellation for CancelOrderActivity and reports the result. The loading dialog
 * opens in onBefore and closes in onError or onResponse. On success the activity finishes with
 * RESULT_OK and a "cancelOrder" extra set to true; on a server error its message is toasted if it
 * has one.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.JsonCallback;
import com.selvevia.android.callmet.util.LogUtils;

import okhttp3.Call;
import okhttp3.Request;

class CancelOrderSubmitCallback extends JsonCallback<HttpResponse> {
    final CancelOrderActivity activity;

    CancelOrderSubmitCallback(CancelOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        activity.showLoadingDialog();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        activity.dismissLoadingDialog();
        Toast.makeText(activity, "取消失败,请稍后重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(HttpResponse response, int id) {
        LogUtils.logDebug("取消订单返回==--", JSON.toJSONString(response));
        activity.dismissLoadingDialog();
        if (response != null) {
            if (response.getError() == 0) {
                activity.showToast("取消订单成功");
                Intent broadcast = new Intent();
                broadcast.putExtra("cancelOrder", true);
                // The screen that started this activity for a result can read the "cancelOrder"
                // flag from this intent.
                activity.setResult(Activity.RESULT_OK, broadcast);
                activity.finish();
            } else {
                // A failure with an empty message gives no feedback, and a null response is
                // ignored.
                if (!TextUtils.isEmpty(response.getMessage())) {
                    Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
