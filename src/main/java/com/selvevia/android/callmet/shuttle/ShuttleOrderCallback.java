/*
 * Handles a server reply for the ShuttleOrderFragment. A loading dialog is shown before the
 * request and dismissed after it on the fragment's activity, but only when that activity is a
 * BaseActivity. Error 0 makes the fragment open the shuttle activity, and any other error that
 * carries a message is shown as a toast.
 */
package com.selvevia.android.callmet.shuttle;

import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.selvevia.android.callmet.util.JsonCallback;
import com.selvevia.android.callmet.util.LogUtils;

import okhttp3.Request;

class ShuttleOrderCallback extends JsonCallback<HttpResponse> {

    final ShuttleOrderFragment fragment;

    ShuttleOrderCallback(ShuttleOrderFragment orderFragment) {
        this.fragment = orderFragment;
    }

    @Override
    public void onAfter(int i) {
        super.onAfter(i);
        FragmentActivity context = this.fragment.getActivity();
        // getActivity() returns null when the fragment is detached; instanceof is false for null,
        // so the dialog step is then skipped.
        if (context instanceof BaseActivity) {
            ((BaseActivity)context).dismissLoadingDialog();
        }
    }

    @Override
    public void onBefore(Request request, int i) {
        super.onBefore(request, i);
        FragmentActivity context = this.fragment.getActivity();
        if (context instanceof BaseActivity) {
            ((BaseActivity)context).showLoadingDialog();
        }
    }

    @Override
    public void onResponse(HttpResponse httpResponse, int i) {
        LogUtils.logDebug("aaa", JSON.toJSONString(httpResponse));
        if (httpResponse != null && httpResponse.getError() == 0) {
            this.fragment.openShuttleActivity();
        } else if (httpResponse != null && httpResponse.getMessage() != null) {
            Toast.makeText(this.fragment.context, httpResponse.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
