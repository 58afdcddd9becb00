/*
 * Handles the JSON reply to one paging request made by the controller. On success it parses the
 * body only to check whether any rows came back, then posts a message to the controller's handler.
 * On failure it steps the page number back and shows a status chosen from the current state.
 * onFinish covers a request that ended with neither.
 */
package com.evriza.platform.widget.pulltorefresh;

import android.os.Message;

import com.evriza.platform.base.PageBean;
import com.evriza.platform.util.ResponseCallback;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * http分页请求回调处理
 *
 */
class PageResponseCallback extends ResponseCallback<JSONObject> {

	final ListRefreshController owner;

	PageResponseCallback(ListRefreshController owner, Object tag) {
		super(tag);
		this.owner = owner;
	}

	/**
	 * Runs after onSuccess or onFailure too, which have already taken the request in hand (and
	 * cleared currentRequest); only a request that ended without either is finished here.
	 */
	@Override
	public void onFinish() {

		if (owner.currentRequest != null
				&& (owner.state == 101 || owner.state == 100 || owner.state == 107)) {
			owner.showStatus(110);
			owner.currentRequest = null;
			owner.pageNumber--;
		}
	}

	@Override
	public void onFailure(int retCode, String errorMsg) {

		owner.currentRequest = null;
		owner.pageNumber--;

		// The status follows the state that started the request: 101 (set by a pull-up) gives 103,
		// 100 (set by a pull-down) gives 102, and any other state gives 108.
		if (owner.state == 101) {
			owner.showStatus(103);
		} else if (owner.state == 100) {
			owner.showStatus(102);
		} else {
			owner.showStatus(108);
		}

		owner.onError(retCode, errorMsg);
	}

	@Override
	public void onSuccess(JSONObject response) {

		owner.currentRequest = null;

		PageBean<JSONObject> data = null;

		try {
			// If parsing fails, data stays null and the reply is handled like an empty page below.
			data = new Gson().fromJson(response.toString(), new PageBeanType(
					this).getType());
		} catch (Exception e) {
			e.printStackTrace();
		}

		Message msg = Message.obtain();
		// Only a page with at least one row attaches the raw response to the message. Otherwise
		// obj stays null and noMoreData is set. The message is sent in both cases.
		if (data != null && data.rows != null && data.rows.size() > 0) {
			msg.obj = response;
		} else {
			owner.noMoreData = true;
		}
		owner.handler.sendMessage(msg);
	}

}
