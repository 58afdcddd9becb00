/*
 * Response handler for the mark-as-read request. It ignores the reply, because the adapter has
 * already flagged the message as read locally.
 */
package com.selvevia.android.callmet.adapter;

import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.JsonCallback;

class MarkReadCallback extends JsonCallback<HttpResponse<String>> {
    private final ActMsgAdapter adapter;

    MarkReadCallback(ActMsgAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(HttpResponse<String> response, int id) {
        //do nothing
    }
}
