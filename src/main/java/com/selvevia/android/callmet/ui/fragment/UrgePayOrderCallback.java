/*
 * Handles the reply to an urge-pay request sent from the reminder dialog, with a loading indicator
 * shown around the request.
 */
package com.selvevia.android.callmet.ui.fragment;

import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.express.trip.TripItemBean;
import com.selvevia.android.callmet.util.JsonCallback;

import okhttp3.Request;

class UrgePayOrderCallback extends JsonCallback<HttpResponse> {

    final MyScheduleFragment fragment;

    UrgePayOrderCallback(MyScheduleFragment fragment){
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
        if(response==null){
            fragment.showToast("请求失败");
        }else {
            if(response.zero()){
                // On success the selected row is marked with collection state 2, so its collection
                // button no longer opens the note dialog.
                TripItemBean tripItem= (TripItemBean)  fragment.adapter.getItem(fragment.selectedPosition);
                tripItem.stateCollection="2";
               fragment.adapter.notifyDataSetChanged();
            }
            // The server message is shown for success and failure alike; an empty message shows
            // nothing.
            fragment.showToast(response.getMessage());
        }
    }
}
