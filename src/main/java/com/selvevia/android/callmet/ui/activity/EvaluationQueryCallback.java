/*
 * Callback for the driver credit-score query. It shows the owning activity's loading dialog before
 * the request and hides it afterwards. On a successful response it fills the score, level,
 * service-rate and refresh-date text views. A null response or a transport error shows a "查询失败"
 * (query failed) toast, and a non-zero response shows the server's message.
 */
package com.selvevia.android.callmet.ui.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.JsonCallback;

import okhttp3.Call;
import okhttp3.Request;

import java.math.BigDecimal;

/**
 * <p>司机信用分</p>
 */
class EvaluationQueryCallback extends JsonCallback<HttpResponse<JSONObject>> {
    EvaluationQueryCallback(ServiceEvaluationActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onAfter(int id)
    {
        super.onAfter(id);
        activity.dismissLoadingDialog();
    }
    @Override
    public void onBefore(Request request, int id)
    {
        super.onBefore(request, id);
        activity.showLoadingDialog();
    }
    @Override
    public void onError(Call call, Exception e, int id)
    {
        super.onError(call, e, id);
        activity.showToast("查询失败");
    }
    @Override
    public void onResponse(HttpResponse<JSONObject> response, int id)
    {
        // Three outcomes are handled: no response object, a zero (success) code, or any other code
        // carrying a server message.
        if (response == null)
        {
            // 提示请求失败
            activity.showToast("查询失败");
        } else if (response.zero())
        {
            // 获取信用分成功
            JSONObject rows = response.getData();
            // A missing or empty score is shown as "0" rather than left blank. Further down,
            // dealRatio becomes a whole percentage through BigDecimal so that binary rounding is
            // not truncated away. As a double, 0.29 times 100 is 28.999999999999996, which would
            // give 28, while BigDecimal.valueOf(0.29) times 100 is 29.00, which gives 29. intValue
            // still drops any fraction, so 0.856 shows as 85.
            if (TextUtils.isEmpty(rows.getString("score")))
            {
                activity.gradeText.setText("0");
            } else
            {
                activity.gradeText.setText(rows.getString("score"));
            }
            // 信用等级
            activity.starText.setText(rows.getString("level"));
            // 服务率
            activity.rateText.setText(BigDecimal.valueOf(rows.getDouble("dealRatio")).multiply(BigDecimal.valueOf(100)).intValue() + "");
            // 最后刷新日期
            activity.dateText.setText(rows.getString("flushDate"));
        } else
        {
            // 查询信用分失败
            activity.showToast(response.getMessage());
            activity.showLoadingDialog();
        }
    }

    private final ServiceEvaluationActivity activity;
}
