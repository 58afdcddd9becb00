/*
 * Handles the server's reply to an appeal request made from AppealCenterActivity, showing the
 * activity's loading dialog from onBefore until onAfter. When the reply passes response.zero(), it
 * reads the trip selected in the activity's adapter and shows a reminder dialog built from that
 * trip's number, appeal note and appeal phone.
 */
package com.selvevia.android.callmet.ui.activity;

import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.express.trip.TripItemBean;
import com.selvevia.android.callmet.util.JsonCallback;

import okhttp3.Request;

class AppealCallback extends JsonCallback<HttpResponse> {

  final AppealCenterActivity activity;

  AppealCallback(AppealCenterActivity activity) {
    super();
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
  public void onResponse(HttpResponse response, int id) {
    if (response == null) {
      activity.showToast("请求失败");
    } else if (response.zero()) {
      // Relies on selectedPosition still pointing at the appealed trip when the reply arrives.
      TripItemBean tripItemBean = (TripItemBean) activity.adapter.getItem(activity.selectedPosition);
      CancellationOrderActivity.showReminderDialog(activity, "立即联系申诉专员专线",
              "申诉订单号：" + tripItemBean.no, tripItemBean.appealNote,
              tripItemBean.appealTel);
    } else {
      activity.showToast(response.getMessage());
    }
  }

}
