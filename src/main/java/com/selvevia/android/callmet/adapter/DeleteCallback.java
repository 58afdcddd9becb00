/*
 * Response handler for a message delete. It shows the platform loading indicator while the request
 * runs and shows the server's message, if any. It removes the row only when the error code is 0.
 * The adapter's context must be a BaseActivity, or the casts in the before and after hooks throw.
 */
package com.selvevia.android.callmet.adapter;

import android.text.TextUtils;

import com.evriza.platform.base.BaseActivity;
import com.evriza.platform.util.ToastUtil;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.JsonCallback;

import okhttp3.Request;

class DeleteCallback extends JsonCallback<HttpResponse<String>> {
    private final ActMsgAdapter adapter;
    private final int position;

    DeleteCallback(ActMsgAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        ((BaseActivity) adapter.context).hideLoading();
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        ((BaseActivity) adapter.context).showLoading(true);
    }

    @Override
    public void onResponse(HttpResponse<String> response, int id) {
        // A null response changes nothing, so the row stays in the list.
        if (response != null) {
            if (!TextUtils.isEmpty(response.getMessage())) {
                ToastUtil.showToast(adapter.context, response.getMessage());
            }
            if (response.getError() == 0) {
                adapter.removeItem(position);
            }
        }
    }
}
