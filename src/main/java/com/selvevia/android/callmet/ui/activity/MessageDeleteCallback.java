/*
 * Handles the server reply to deleting messages from MyMessageActivity, with a loading dialog
 * shown for the whole request. On success it records the deleted IDs in SharedPreferences as a
 * comma-separated list under a per-user key, removes the rows from the activity's list, refreshes
 * the adapter and hides the right top-bar button once nothing is left. A deletePosition of -1
 * means every message was deleted; any other value is the row index of a single message.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.bean.PushInfo;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.selvevia.android.callmet.util.JsonCallback;

import java.util.List;

import okhttp3.Request;

class MessageDeleteCallback extends JsonCallback<HttpResponse> {
    final MyMessageActivity activity;

    MessageDeleteCallback(MyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        activity.showLoadingDialog();
    }

    @Override
    public void onResponse(HttpResponse response, int id) {
        if (response == null) {
            activity.showToast("删除失败");
            return;
        }
        // A non-zero reply leaves the list untouched and shows the server's own message.
        if (!response.zero()) {
            activity.showToast(response.getMessage());
            return;
        }
        activity.setResult(Activity.RESULT_OK);
        if (activity.deletePosition == -1) {
            activity.saveMessageId(activity.preferences);
            activity.messages.clear();
            List<PushInfo> list = AppManager.getInstance().getPushInfos();
            if (list != null) {
                String messageKey = "messageIds_" + AppManager.getInstance().getUserInfo().getId();
                // New IDs are appended to what is already stored, with a comma only between
                // entries: stored "3,7" plus pushes 9 and 12 gives "3,7,9,12", and an empty store
                // gives "9,12".
                StringBuilder messageIds = new StringBuilder(activity.preferences.getString(messageKey, ""));
                for (PushInfo info : list) {
                    if (messageIds.length() > 0) {
                        messageIds.append(",");
                    }
                    messageIds.append(info.getMessageId());
                }
                String key = "pushDATA_" + activity.getCurrentUser().getId();
                SharedPreferences.Editor editor = activity.preferences.edit();
                editor.putString(messageKey, messageIds.toString());
                // The per-user push data entry is emptied in the same commit as the ID list.
                editor.putString(key, "");
                editor.commit();
            }
        } else {
            MyMessageActivity.resetDailyRecord(activity.preferences);
            String messageKey = "messageIds_" + activity.getCurrentUser().getId();
            String messageIds = activity.preferences.getString(messageKey, "");
            StringBuilder messageIdsBuilder = new StringBuilder(messageIds);
            if (messageIdsBuilder.length() > 0) {
                messageIdsBuilder.append(",");
            }
            // Uses the same comma rule as the delete-all branch: stored "" plus item ID 5 becomes
            // "5", and stored "5" becomes "5,5"-style growth only if the same ID is deleted again.
            messageIdsBuilder.append(activity.adapter.getItem(activity.deletePosition).getID());
            activity.editor.putString(messageKey, messageIdsBuilder.toString());
            activity.editor.commit();
            activity.messages.remove(activity.deletePosition);
        }
        activity.adapter.notifyDataSetChanged();
        if (activity.adapter.getCount() == 0) {
            ((BaseActivity) activity).tv_bar_right.setVisibility(View.GONE);
        } else {
            ((BaseActivity) activity).tv_bar_right.setVisibility(View.VISIBLE);
        }
    }
}
