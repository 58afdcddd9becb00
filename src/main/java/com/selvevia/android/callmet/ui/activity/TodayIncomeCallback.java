/*
 * Shows today's income figures on TodayIncomeActivity from a JSON object reply. Each figure gets a
 * ¥ prefix, and 0.0 stands in for a missing value. A failed reply or missing data leaves the views
 * untouched.
 */
package com.selvevia.android.callmet.ui.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.JsonCallback;

class TodayIncomeCallback extends JsonCallback<HttpResponse<JSONObject>> {
    final TodayIncomeActivity activity;

    TodayIncomeCallback(TodayIncomeActivity todayIncomeActivity) {
        this.activity = todayIncomeActivity;
    }

    @Override
    public void onResponse(HttpResponse<JSONObject> response, int i) {
        if (response != null && response.getError() == 0) {
            JSONObject data = response.getData();
            if (data != null) {
                String string = data.getString("cMMoney");
                String string2 = data.getString("cMoneyO");
                String string3 = data.getString("oMoneyF");
                // For example, cMMoney "128.5" shows "¥128.5", and a missing or empty key shows
                // "¥0.0".
                this.activity.balanceView.setText("¥" + (TextUtils.isEmpty(string) ? "0.0" : string));
                this.activity.revenueView.setText("¥" + (TextUtils.isEmpty(string2) ? "0.0" : string2));
                this.activity.cashView.setText("¥" + (TextUtils.isEmpty(string3) ? "0.0" : string3));
            }
        }
    }
}
