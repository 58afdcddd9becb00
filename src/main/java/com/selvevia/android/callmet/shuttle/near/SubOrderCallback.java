/*
 * Loads the passenger list for PassengerDetailFragment from the querySubOrder reply, and shows the
 * fragment's loading dialog around the request. On success it builds a new PassengerAdapter from
 * the rows and sets it on the fragment's passengerList.
 */
package com.selvevia.android.callmet.shuttle.near;

import com.alibaba.fastjson.JSON;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.bean.PassengerInfo;
import com.selvevia.android.callmet.util.JsonCallback;
import com.selvevia.android.callmet.util.LogUtils;

import okhttp3.Request;

class SubOrderCallback extends JsonCallback<HttpResponse<PassengerInfo>> {
	final PassengerDetailFragment fragment;

	SubOrderCallback(PassengerDetailFragment dialogFragment) {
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
	public void onResponse(HttpResponse<PassengerInfo> pResponse, int i) {
		LogUtils.logDebug("aaa",JSON.toJSONString(pResponse));

		// A null response or a non-zero error code leaves the list as it was and shows no message.
		// Each success replaces the adapter.
		if (null != pResponse && pResponse.getError() == 0){
			PassengerAdapter adapter = new PassengerAdapter(fragment.hostContext,pResponse.getRows());
			fragment.passengerList.setAdapter(adapter);
		}

	}
}
