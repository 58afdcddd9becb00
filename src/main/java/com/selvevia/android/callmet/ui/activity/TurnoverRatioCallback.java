/*
 * Fetches the turnover ratio as raw JSON. parseNetworkResponse reads the body into a JSONObject
 * when the HTTP status is successful and returns null otherwise. onResponse fills the activity's
 * views from it. A null result and a network error both show the query-failed toast, and a
 * non-zero error code shows the server's message.
 */
package com.selvevia.android.callmet.ui.activity;

import android.text.Html;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import java.math.BigDecimal;

class TurnoverRatioCallback extends Callback<JSONObject> {
    final TurnoverRatioActivity activity;

    TurnoverRatioCallback(TurnoverRatioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response, int id) {
        if (response == null) {
            activity.showToast("查询失败");
        } else {
            int ret = response.getInteger("error");
            if (ret == 0) {
                // The node text is shown first and is overwritten below by explain1 when data is
                // present.
                activity.contentMsgView.setText(response.getString("node"));
                JSONObject mObject = response.getJSONObject("data");
                if (mObject != null) {
                    try {
                        // dealRatio is a fraction scaled to a percent and truncated, so 0.456
                        // becomes 45. BigDecimal.valueOf turns 0.29 times 100 into 29, where plain
                        // double math would give 28.
                        activity.rateView.setText("" + BigDecimal.valueOf(mObject.getDouble("dealRatio")).multiply(BigDecimal.valueOf(100)).intValue());
                        activity.lastTimeView.setText(mObject.getString("flushDate"));
                        if (TextUtils.isEmpty(mObject.getString("explain1"))) {
                            activity.contentMsgView.setText("");
                        } else {
                            activity.contentMsgView.setText(Html.fromHtml(mObject.getString("explain1")));
                        }
                    } catch (Exception e) {
                        activity.showToast("解析失败");
                    }
                }
            } else {
                activity.showToast(response.getString("message"));
            }

        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        activity.showToast("查询失败");
    }

    @Override
    public JSONObject parseNetworkResponse(Response response, int id) throws Exception {
        if (response != null && response.isSuccessful()) {
            return JSON.parseObject(response.body().string());
        }
        return null;
    }
}
