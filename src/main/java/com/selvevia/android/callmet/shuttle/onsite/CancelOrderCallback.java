/*
 * Reports the outcome of the cancel-order request sent by OnSiteOrderDetailFragment. The
 * fragment's loading dialog is shown before the request and dismissed after it, and a response
 * with a non-zero error code reaches the user as a short toast.
 */
package com.selvevia.android.callmet.shuttle.onsite;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.JsonCallback;
import com.selvevia.android.callmet.util.LogUtils;

import okhttp3.Request;

class CancelOrderCallback extends JsonCallback<HttpResponse> {


    /**
     * Fragment that supplies the loading dialog and the hostContext used for the toast.
     */
    final OnSiteOrderDetailFragment fragment;

    CancelOrderCallback(OnSiteOrderDetailFragment fragment) {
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
    public void onResponse(HttpResponse response, int id) {
        // Logs the whole response as JSON under the tag "aaa"; a refused cancel shows the
        // server's message.
        LogUtils.logDebug("aaa",JSON.toJSONString(response));
        if(response !=null)
        {
            if (response.getError() != 0) {
                Toast.makeText(fragment.hostContext, response.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
