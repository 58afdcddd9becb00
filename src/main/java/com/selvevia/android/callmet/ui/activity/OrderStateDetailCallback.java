/*
 * Loads an order's details into OrderStateActivity and derives its tracking and navigation state
 * from them. A successful response stores orderInfo and sets LocationTracker.sourceMode to 1 for
 * non-appointment orders or for appointments past state 3. It then copies the state into
 * orderState and initialState, redraws the state view, and turns on navigation voice for states 2
 * to 5.
 */
package com.selvevia.android.callmet.ui.activity;

import com.alibaba.fastjson.JSON;
import com.amap.api.navi.AMapNavi;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.bean.OrderInfo;
import com.selvevia.android.callmet.express.push.service.LocationTracker;
import com.selvevia.android.callmet.util.JsonCallback;
import com.selvevia.android.callmet.util.LogUtils;

import okhttp3.Request;

class OrderStateDetailCallback extends JsonCallback<HttpResponse<OrderInfo>> {

    final OrderStateActivity activity;

    OrderStateDetailCallback(OrderStateActivity activity) {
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
    public void onResponse(HttpResponse<OrderInfo> orderInfoHttpResponse, int i) {
        LogUtils.logDebug("获取订单详情==--", JSON.toJSONString(orderInfoHttpResponse));
        if (orderInfoHttpResponse != null && orderInfoHttpResponse.getError() == 0) {
            activity.orderInfo = orderInfoHttpResponse.getData();
            if (activity.orderInfo != null) {
                // Without the slide view, orderInfo stays stored, but the mode, the state fields
                // and the view are not updated.
                if (activity.slideUnlockView == null) return;
                if (activity.orderInfo.isAppoint()) {//如果是预约单
                    // For an appointment, state 3 leaves the mode unchanged and state 4 sets it to
                    // 1; this callback never sets sourceMode to 0.
                    if (activity.orderInfo.getState() > 3) LocationTracker.sourceMode = 1;
                } else {
                    LocationTracker.sourceMode = 1;
                }
                activity.orderState = activity.orderInfo.getState();
                // initialState is reset to the loaded state.
                activity.initialState = activity.orderState;
                activity.updateStateView(activity.orderState, activity.slideUnlockView.getTv_hint());
                if (activity.orderState > 1 && activity.orderState < 6) AMapNavi.setTtsPlaying(true);//打开导航语音
            }
        }
    }
}
