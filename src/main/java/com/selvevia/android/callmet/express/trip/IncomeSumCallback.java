/*
 * Takes the reply to an income-sum request and, when the error code is 0 and data is present,
 * shows cMMoney in mBalance and cMoney in mRevenue.
 */
package com.selvevia.android.callmet.express.trip;

import com.alibaba.fastjson.JSONObject;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.JsonCallback;

class IncomeSumCallback extends JsonCallback<HttpResponse<JSONObject>> {
    final TodayIncomeNewActivity activity;

    IncomeSumCallback(TodayIncomeNewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResponse<JSONObject> response, int id) {
        // A null response, a nonzero error or null data leaves both views showing their previous
        // values.
        if (response != null && response.getError() == 0) {
            JSONObject object = response.getData();
            if (object != null) {

                String money = object.getString("cMoney");    //收入金额
                String currentMonth=object.getString("cMMoney");//本月累计
                activity.mBalance.setText(currentMonth);         //本月累计
                activity.mRevenue.setText(money);
            }
        }

    }
}
