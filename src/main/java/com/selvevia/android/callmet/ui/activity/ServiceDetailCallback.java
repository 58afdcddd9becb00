/*
 * Handles an order-detail reply for ServiceDetailActivity. On success it stores the order in
 * activity.orderInfo and starts a reverse geocode of the activity's eLatitude and eLongitude, with
 * the activity as listener for the address. On failure it shows the server message as a short
 * toast.
 */
package com.selvevia.android.callmet.ui.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.bean.OrderInfo;
import com.selvevia.android.callmet.util.JsonCallback;
import com.selvevia.android.callmet.util.ReverseGeocoder;

class ServiceDetailCallback extends JsonCallback<HttpResponse<OrderInfo>> {
    final ServiceDetailActivity activity;

    ServiceDetailCallback(ServiceDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResponse<OrderInfo> response, int id) {
        if (response == null) {
            return;
        }
        if (response.getError() == 0) {// 成功
            // orderInfo is overwritten before the null check, so a success reply without data
            // leaves it null and no geocode starts.
            activity.orderInfo = response.getData();
            if (activity.orderInfo == null) {
                return;
            }
            ReverseGeocoder rg = new ReverseGeocoder(activity.getApplicationContext());
            // The activity must implement ReverseGeocoder's listener type; the address result is
            // delivered to it, not to this callback.
            rg.setListener(activity);
            rg.requestAddress(activity.eLatitude, activity.eLongitude);
        } else if (!TextUtils.isEmpty(response.getMessage())) {// 失败
            Toast.makeText(activity.getApplicationContext(), response.getMessage(),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
