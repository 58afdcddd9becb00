/*
 * Handles the reply to the cancel request sent by NearOrderDetailFragment, and wraps that request
 * in the fragment's loading dialog, shown in onBefore and dismissed in onAfter. A non-zero error
 * code in the reply is shown as a toast through the fragment's hostContext.
 */
package com.selvevia.android.callmet.shuttle.near;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.JsonCallback;
import com.selvevia.android.callmet.util.LogUtils;

import okhttp3.Request;

class CancelOrderCallback extends JsonCallback<HttpResponse> {
	final NearOrderDetailFragment fragment;

	CancelOrderCallback(NearOrderDetailFragment dialogFragment) {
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
	public void onResponse(HttpResponse sdkResponse, int i) {
		// The response is logged; a refused cancel shows the server's message.
		LogUtils.logDebug("aaa",JSON.toJSONString(sdkResponse));

		if (null != sdkResponse){
			// Error code 0 counts as success and shows nothing, and a null response is ignored as
			// well.
			if (sdkResponse.getError() != 0) {
				Toast.makeText(fragment.hostContext, sdkResponse.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
