/*
 * Handles the reply to an appeal request. A loading indicator covers the request, and on success
 * the fragment opens a reminder dialog with the row's order number and appeal note.
 */
package com.selvevia.android.callmet.ui.fragment;

import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.express.trip.TripItemBean;
import com.selvevia.android.callmet.util.JsonCallback;

import okhttp3.Request;

class AppealOrderCallback  extends JsonCallback<HttpResponse> {

    final MyScheduleFragment fragment;

    AppealOrderCallback(MyScheduleFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        fragment.dismissLoading();
    }

    @Override
    public void onBefore(Request req, int id) {
        super.onBefore(req, id);
        fragment.showLoading();
    }

    @Override
    public void onResponse(HttpResponse response, int id) {
        if (response == null) {
            fragment.showToast("请求失败");
        } else if (response.zero()) {
            // selectedPosition and actionType 0 were set by the tap that sent the request, so the
            // dialog's button dials the appeal number.
            TripItemBean item = (TripItemBean) fragment.adapter.getItem(fragment.selectedPosition);
            fragment.showReminderDialog("立即联系申诉专员专线", "申诉订单号：" + item.no, item.appealNote);
        } else {
            fragment.showToast(response.getMessage());
        }
    }
}
