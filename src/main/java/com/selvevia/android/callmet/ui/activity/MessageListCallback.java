/*
 * Handles the reply to the paged message-list request for MyMessageActivity by writing straight
 * into that activity's fields. onBefore shows the loading dialog, and onAfter stops both refresh
 * animations and dismisses it; onError only stops the animations and shows a toast. When the error
 * code is zero, onResponse rebuilds the activity's messages list, passes it to the adapter and
 * stores the first message's time in preferences. It then sets hasMore, which the next page load
 * reads.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.bean.MessageBean;
import com.selvevia.android.callmet.util.CommonUtils;
import com.selvevia.android.callmet.util.JsonCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

class MessageListCallback extends JsonCallback<HttpResponse<MessageBean>> {
    final MyMessageActivity messageActivity;

    MessageListCallback(MyMessageActivity activity) {
        this.messageActivity = activity;
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        messageActivity.refreshLayout.finishPullRefresh();
        messageActivity.refreshLayout.finishPullLoad();
        messageActivity.dismissLoadingDialog();
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        messageActivity.showLoadingDialog();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        messageActivity.refreshLayout.finishPullRefresh();
        messageActivity.refreshLayout.finishPullLoad();
        messageActivity.showToast("查询失败");
    }

    @Override
    public void onResponse(HttpResponse<MessageBean> response, int id) {
        // A null response, or one with a non-zero error code, changes nothing, so the list,
        // adapter and hasMore keep their earlier values.
        if (response != null && response.getError() == 0) {
            // Page 1 is a fresh load, so old rows are dropped; any later page appends its rows to
            // those already held.
            if (messageActivity.page == 1) {
                messageActivity.messages.clear();
            }

            List<MessageBean> rows = response.getRows();
            if (rows != null) {
                messageActivity.messages.addAll(rows);
            }
            // An empty result hides the right bar button and hands the adapter the emptied
            // list.
            if (messageActivity.messages == null
                    || messageActivity.messages.size() <= 0) {
                messageActivity.adapter.setMessages(messageActivity.messages);
                messageActivity.adapter.notifyDataSetChanged();
                messageActivity.tv_bar_right.setVisibility(View.GONE);
            } else {
                messageActivity.adapter.setMessages(messageActivity.messages);
                messageActivity.adapter.notifyDataSetChanged();
                messageActivity.tv_bar_right.setVisibility(View.VISIBLE);
                // 设置最新一条消息时间
                SharedPreferences.Editor editor = messageActivity.preferences.edit();
                // Only the first entry of the list is stored. An empty creation date stores 0;
                // otherwise the date is reformatted from yyyy-MM-dd HH:mm to yyyyMMddHHmmss and
                // parsed as a long, so later times give larger numbers.
                if (TextUtils.isEmpty(messageActivity.messages.get(0).getCreateDate())) {
                    editor.putLong("messageTime", 0L);
                } else {
                    editor.putLong("messageTime", Long.parseLong(CommonUtils.convertDateFormat(messageActivity.messages.get(0).getCreateDate(),
                            "yyyy-MM-dd HH:mm", "yyyyMMddHHmmss")));
                }
                // apply writes the preference in the background, so the UI thread does not wait on
                // disk.
                editor.apply();
            }

            // Compares against the adapter's count, which is refreshed above in both branches.
            // hasMore stays true until the shown count reaches the server total.
            if (messageActivity.adapter.getCount() < response.getTotal()) {
                // For example, 10 rows in the adapter against a total of 25 gives true; once the
                // adapter holds 25 it gives false.
                messageActivity.hasMore = true;
            } else {
                messageActivity.hasMore = false;
            }
        }
    }
}
