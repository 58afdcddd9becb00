/*
 * Fills OrderDoneWithCashActivity with an order's details after a cash payment, showing the
 * activity's loading dialog during the request. On error 0 with data, it sets the amount,
 * addresses, the masked customer phone, call-bean change, fee lines and the customer's round
 * avatar. It then starts the auto-close count-down unless the screen was opened from the schedule.
 * A non-zero error shows the server message as a toast, and a null response is ignored.
 */
package com.selvevia.android.callmet.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.FeeInfo;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.bean.OrderInfo;
import com.selvevia.android.callmet.util.AndroidUtils;
import com.selvevia.android.callmet.util.CommonUtils;
import com.selvevia.android.callmet.util.JsonCallback;
import com.selvevia.android.callmet.util.LogUtils;
import com.selvevia.android.callmet.view.CircleTransformation;

import java.util.List;

import okhttp3.Request;

class CashOrderDetailCallback extends JsonCallback<HttpResponse<OrderInfo>> {

  final OrderDoneWithCashActivity activity;

  CashOrderDetailCallback(OrderDoneWithCashActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onAfter(int id) {
    super.onAfter(id);
    activity.dismissLoadingDialog();
  }

  public void onBefore(Request request, int id) {
    super.onBefore(request, id);
    activity.showLoadingDialog();
  }

  @Override
  public void onResponse(HttpResponse<OrderInfo> response,
          int id) {
    LogUtils.logDebug("现金收款后详情==--", JSON.toJSONString(response));
    if (response != null) {
      if (response.getError() == 0) {
        OrderInfo orderInfo = response.getData();
        if (orderInfo != null) {
          activity.moneyText.setText(orderInfo.costD);
          activity.startAddress.setText(orderInfo.getSlocation());
          activity.endAddress.setText(orderInfo.getElocation());
          String phoneNo = orderInfo.getmPhoneNo();
          String lastFour = AndroidUtils.getLastFourDigits(phoneNo);
          // A phone number yielding no last four digits is shown as four asterisks.
          if(TextUtils.isEmpty(lastFour)) lastFour = "****";
          activity.userPhone.setText("尾号" + lastFour);

          int bean = orderInfo.getCallBean();
          // Positive beans show as earned and zero hides the label entirely, so the view keeps
          // whatever visibility it had for non-zero values.
          if (bean > 0) {
            activity.callBean.setText("赚取" + bean + "呼豆");
          } else if (bean < 0) {
            activity.callBean.setText("扣除" + bean + "呼豆");
          } else if(bean == 0){
            activity.callBean.setVisibility(View.GONE);
          }

          // Each fee type code maps to one label, and only positive fees are written, so zero or
          // negative fees leave that label's existing text. If a type repeats, the later entry
          // overwrites the earlier one.
          List<FeeInfo> details = orderInfo.getDetailsD();
          if (details != null && details.size() > 0) {
            for(FeeInfo feeInfo : details) {
              String type = feeInfo.getType();
              String fee = feeInfo.getFee();
              if(!TextUtils.isEmpty(type) && type.equals("10") && Float.parseFloat(fee) > 0) {
                activity.carCash.setText(fee + "元");
              }
              if (!TextUtils.isEmpty(type) && type.equals("3") && Float.parseFloat(fee) > 0) {
                activity.speedCharge.setText(fee + "元");
              }
              if (!TextUtils.isEmpty(type) && type.equals("5") && Float.parseFloat(fee) > 0) {
                activity.toolsText.setText(fee + "元");
              }
              if (!TextUtils.isEmpty(type) && type.equals("11") && Float.parseFloat(fee) > 0) {
                activity.tipsText.setText(fee + "元");
              }
              if (!TextUtils.isEmpty(type) && type.equals("12") && Float.parseFloat(fee) > 0) {
                activity.otherText.setText(fee + "元");
              }
            }
          }
          // Avatar loading is wrapped so any failure here only logs and does not stop the
          // count-down below.
          try {
            if (!TextUtils.isEmpty(orderInfo.getmPhoneNo())) {
              DrawableTypeRequest builder = com.bumptech.glide.Glide.with(activity).load(CommonUtils.getHeadIconUrlByPhone(orderInfo.getmPhoneNo()));
              builder.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleTransformation(activity)});
              builder.placeholder(R.mipmap.icon_1014);
              builder.error(R.mipmap.icon_1014);
              builder.diskCacheStrategy(DiskCacheStrategy.ALL);
              builder.into(activity.headImage);
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
          // Screens reached from the schedule stay open instead of closing themselves.
          if (!activity.fromSchedule) {
            activity.startCountDown();
          }
        }
      } else {
        Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
      }
    }
  }


}
