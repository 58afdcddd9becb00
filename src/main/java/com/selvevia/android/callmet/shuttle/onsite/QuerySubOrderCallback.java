/*
 * Loads the passenger list for SwitchShuttlePassengerFragment from the querySubOrder response. The
 * fragment's loading dialog brackets the request. On a zero error code, the returned rows become a
 * PassengerListAdapter on the fragment's list, with the fragment as the selection listener.
 */
package com.selvevia.android.callmet.shuttle.onsite;

import com.alibaba.fastjson.JSON;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.bean.PassengerInfo;
import com.selvevia.android.callmet.util.JsonCallback;
import com.selvevia.android.callmet.util.LogUtils;

import okhttp3.Request;

class QuerySubOrderCallback extends JsonCallback<HttpResponse<PassengerInfo>> {


    final SwitchShuttlePassengerFragment fragment;

    QuerySubOrderCallback(SwitchShuttlePassengerFragment fragment) {
        this.fragment =  fragment;
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        fragment.dismissLoadingDialog();
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        fragment.showLoadingDialog();

    }

    @Override
    public void onResponse(HttpResponse<PassengerInfo> response, int id) {
        LogUtils.logDebug("aaa", JSON.toJSONString(response));
        // A null response or a non-zero error leaves the list unchanged and shows no message.
        if(response ==null)
        {
            return;
        }

        if(response.getError()==0)
        {
             PassengerListAdapter passengerAdapter = new PassengerListAdapter(fragment.hostContext,
                     response.getRows(),fragment);

             fragment.passengerListView.setAdapter(passengerAdapter);

        }
    }
}
