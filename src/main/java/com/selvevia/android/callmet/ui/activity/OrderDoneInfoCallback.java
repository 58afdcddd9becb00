/*
 * Loads order details after an online payment was started and fills OrderDoneActivity with them,
 * showing the activity's loading dialog during the request. On error 0 with data it stores the fee
 * details and cost on the activity for later use, fills the amount, addresses and masked phone,
 * then starts the auto-close count-down. A non-zero error shows the server message, and a null
 * response or missing data changes nothing.
 */
package com.selvevia.android.callmet.ui.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.bean.OrderInfo;
import com.selvevia.android.callmet.util.JsonCallback;
import com.selvevia.android.callmet.util.LogUtils;

import okhttp3.Request;

class OrderDoneInfoCallback extends JsonCallback<HttpResponse<OrderInfo>> {
  final OrderDoneActivity activity;

  OrderDoneInfoCallback(OrderDoneActivity activity) {
    super();
    this.activity = activity;
  }

  public void onAfter(int id) {
    super.onAfter(id);
    activity.dismissLoadingDialog();
  }

  public void onBefore(Request request, int id) {
    super.onBefore(request, id);
    activity.showLoadingDialog();
  }

  public void onResponse(HttpResponse<OrderInfo> response, int id) {
    LogUtils.logDebug("线上支付发起后详情==--", JSON.toJSONString(response));
    if(response != null) {
      if (response.getError() == 0) {
        OrderInfo order = response.getData();
        if (order != null) {
          activity.feeDetails = order.getDetailsD();
          activity.cost = order.costD;
          activity.moneyText.setText(order.costD);
          activity.startAddress.setText(order.getSlocation());
          activity.endAddress.setText(order.getElocation());
          String phoneNo = order.getmPhoneNo();
          // Takes at most the last four characters, so "13812345678" gives "5678" and a
          // three-character number is shown whole; a null number gives an empty suffix.
          String lastFour = phoneNo == null ? "" : phoneNo.substring(Math.max(0, phoneNo.length() - 4));
          activity.userPhone.setText("尾号" + lastFour);
          // Unlike the cash screen, the count-down always starts here once data is loaded.
          activity.startCountDown();
        }
      } else {
        Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
      }
    }
  }

}
