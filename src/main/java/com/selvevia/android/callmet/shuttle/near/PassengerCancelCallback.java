/*
 * Handles the reply to the cancel request from PassengerDetailFragment. The fragment's loading
 * dialog is shown in onBefore and dismissed in onAfter. A null response or error code 0 shows no
 * message.
 */
package com.selvevia.android.callmet.shuttle.near;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.JsonCallback;
import com.selvevia.android.callmet.util.LogUtils;

import okhttp3.Request;

class PassengerCancelCallback extends JsonCallback<HttpResponse> {
	final PassengerDetailFragment fragment;

	PassengerCancelCallback(PassengerDetailFragment dialogFragment) {
		fragment = dialogFragment;
	}

	@Override
	public void onAfter(int i) {
		super.onAfter(i);
		fragment.dismissLoadingDialog();
	}

	@Override
	public void onBefore(Request request, int i) {
		super.onBefore(request, i);
		fragment.showLoadingDialog();
	}

	@Override
	public void onResponse(HttpResponse rsp, int i) {
		// The response is logged, and a refused cancel shows the server's message. The passenger
		// dialog stays open after it.
		LogUtils.logDebug("aaa",JSON.toJSONString(rsp));
		if (null != rsp){
			// Any non-zero code counts as a refusal, and the toast shows the response's message
			// text as given.
			if (rsp.getError() != 0) {
				Toast.makeText(fragment.hostContext, rsp.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
