/*
 * Sets LocationTracker.sourceMode from the list of unfinished orders: 1 when any order has a state
 * from 3 to 6, otherwise 0. A null response or a nonzero error code leaves the mode as it was.
 */
package com.selvevia.android.callmet.ui.activity;

import com.alibaba.fastjson.JSON;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.bean.OrderInfo;
import com.selvevia.android.callmet.express.push.service.LocationTracker;
import com.selvevia.android.callmet.util.JsonCallback;
import com.selvevia.android.callmet.util.LogUtils;

import java.util.List;

class CancelDoneUnfinishedOrderCallback extends JsonCallback<HttpResponse<OrderInfo>> {
    final CancelOrderDetailCallback owner;

    CancelDoneUnfinishedOrderCallback(CancelOrderDetailCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(HttpResponse<OrderInfo> response, int id) {
        LogUtils.logDebug("获取未完成列表==--", JSON.toJSONString(response));
        if (response != null && response.getError() == 0) {
            List<OrderInfo> orderList = response.getRows();
            // A missing or empty list means no order is in progress, so the mode goes back to 0.
            if (orderList == null || orderList.isEmpty()) {
                LocationTracker.sourceMode = 0;
            } else {
                for (OrderInfo order : orderList) {
                    // The range is inclusive, so states 3, 4, 5 and 6 match; states [2, 7, 4] stop
                    // at 4 with mode 1, while [2, 7] fall through to 0.
                    if (order != null && (order.getState() >= 3 && order.getState() <= 6)) {
                        LocationTracker.sourceMode = 1;
                        return;
                    }
                }
                LocationTracker.sourceMode = 0;
            }
        }
    }
}
