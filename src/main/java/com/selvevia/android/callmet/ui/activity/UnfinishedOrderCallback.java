/*
 * Handles MainActivity's unfinished-order reply. On error 0 it picks the order with the highest
 * state, ignoring state 60, and reopens the matching screen. States 2 to 5 open OrderStateActivity
 * with a PushInfo built from the order. State 6 opens InvitePayment for users of type 5 and
 * ConfirmMoneyActivity for everyone else. An empty or missing list resets
 * LocationTracker.sourceMode to 0.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.bean.OrderInfo;
import com.selvevia.android.callmet.bean.PushInfo;
import com.selvevia.android.callmet.bean.UserInfo;
import com.selvevia.android.callmet.express.push.service.LocationTracker;
import com.selvevia.android.callmet.util.JsonCallback;
import com.selvevia.android.callmet.util.LogUtils;

import java.util.List;

class UnfinishedOrderCallback extends JsonCallback<HttpResponse<OrderInfo>> {
    final MainActivity activity;
    final UserInfo userInfo;

    UnfinishedOrderCallback(MainActivity activity, UserInfo userInfo) {
        this.activity = activity;
        this.userInfo = userInfo;
    }

    @Override
    public void onResponse(HttpResponse<OrderInfo> response, int id) {
        LogUtils.logInfo("获取未完成列表==--", JSON.toJSONString(response));
        // A null reply or a non-zero error does nothing, with no reset and no navigation.
        if (response != null && response.getError() == 0) {
            List<OrderInfo> orderList = response.getRows();
            OrderInfo unfinishedOrderInfo = null;
            if (orderList == null || orderList.isEmpty()) {
                LocationTracker.sourceMode = 0;
            }
            if (orderList != null && orderList.size() > 0) {
                // 取状态最大的订单，跳过状态为60的订单
                for (OrderInfo orderInfo : orderList) {
                    if (orderInfo.getState() == 60) {
                        continue;
                    }
                    if (unfinishedOrderInfo == null || unfinishedOrderInfo.getState() < orderInfo.getState()) {
                        unfinishedOrderInfo = orderInfo;
                    }
                }
            }
            if (unfinishedOrderInfo != null) {
                // Only states 2 to 5 and 6 navigate; any other highest state leaves MainActivity
                // as it is.
                if (unfinishedOrderInfo.getState() < 6 && unfinishedOrderInfo.getState() >= 2) {
                    final PushInfo pushInfo = new PushInfo();
                    pushInfo.setId(unfinishedOrderInfo.getId());
                    pushInfo.setsLocation(unfinishedOrderInfo.getSlocation());
                    // Coordinates arrive as strings, and parseDouble throws if either is null or
                    // not numeric, so the activity is not started.
                    pushInfo.setsLatitude(Double.parseDouble(unfinishedOrderInfo.getSlatitude()));
                    pushInfo.setsLongitude(Double.parseDouble(unfinishedOrderInfo.getSlongitude()));
                    pushInfo.setoType(unfinishedOrderInfo.getType());
                    pushInfo.setTs(unfinishedOrderInfo.getCreateDateMills());

                    final Intent intent = new Intent(activity, OrderStateActivity.class);
                    intent.putExtra("pushOrderInfo", pushInfo);
                    intent.putExtra("orderId", pushInfo.getId());
                    intent.putExtra("fromPush", true);
                    activity.startActivity(intent);
                } else if (unfinishedOrderInfo.getState() == 6) {
                    // The user type comes from the UserInfo captured when this callback was built.
                    // Tip and distance are passed on as strings.
                    if (userInfo.getType() == 5) {
                        // 跳转到邀请支付界面
                        final Intent intent2 = new Intent(activity, InvitePayment.class);
                        intent2.putExtra("orderId", unfinishedOrderInfo.getId());
                        intent2.putExtra("tips", String.valueOf(unfinishedOrderInfo.getIntTip()));
                        intent2.putExtra("distance", String.valueOf(unfinishedOrderInfo.getDistance()));
                        activity.startActivity(intent2);
                    } else {
                        // 跳转到确认金额界面
                        final Intent intent2 = new Intent(activity, ConfirmMoneyActivity.class);
                        intent2.putExtra("orderId", unfinishedOrderInfo.getId());
                        activity.startActivity(intent2);
                    }
                }
            }
        }
    }
}
