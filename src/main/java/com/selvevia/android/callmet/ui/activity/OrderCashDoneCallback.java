/*
 * Fills the finished-order payment screen from an order reply, with a loading dialog open for the
 * request. On success it shows the cost, beans earned, start and end locations, fee and the last
 * digits of the number from getmPhoneNo. On error it toasts any message.
 */
package com.selvevia.android.callmet.ui.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.bean.OrderInfo;
import com.selvevia.android.callmet.util.JsonCallback;

import okhttp3.Request;

class OrderCashDoneCallback extends JsonCallback<HttpResponse<OrderInfo>> {
    final OrderCashDoneActivity activity;

    OrderCashDoneCallback(OrderCashDoneActivity activity) {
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
    public void onResponse(HttpResponse<OrderInfo> response, int id) {
        if (null == response) {
            return;
        }
        if (response.getError() == 0) {
            OrderInfo orderInfo = response.getData();
            // A successful reply with no data leaves the screen unchanged.
            if (null == orderInfo) {
                return;
            }
            activity.money.setText(orderInfo.costD);
            activity.driverInfo.setText("赚取" + orderInfo.getCallBean() + "呼豆");
            activity.startPosition.setText(orderInfo.getSlocation());
            activity.endPosition.setText(orderInfo.getElocation());
            activity.carCash.setText(orderInfo.getActFee() + "元");

            // A null number becomes empty. Numbers shorter than four characters are shown whole;
            // otherwise only the last four are shown, so 13800001234 shows as 1234.
            String mobile = orderInfo.getmPhoneNo() == null ? "" : orderInfo.getmPhoneNo();
            String number = mobile.length() < 4 ? mobile : mobile.substring(mobile.length() - 4, mobile.length());
            activity.aaCash.setText("尾号" + number);
        } else if (!TextUtils.isEmpty(response.getMessage())){
            Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
