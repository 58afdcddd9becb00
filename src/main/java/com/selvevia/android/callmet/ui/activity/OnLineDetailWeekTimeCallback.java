/*
 * Fills the online-detail activity's week time list from the server, with a loading dialog open
 * for the whole request. A successful reply replaces the list and refreshes the adapter. A null or
 * failed reply shows the prompt layout and a toast.
 */
package com.selvevia.android.callmet.ui.activity;

import android.view.View;

import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.bean.OneWeekTime;
import com.selvevia.android.callmet.util.JsonCallback;

import okhttp3.Request;

class OnLineDetailWeekTimeCallback extends JsonCallback<HttpResponse<OneWeekTime>> {
    final OnLineDetailActivity activity;

    OnLineDetailWeekTimeCallback(OnLineDetailActivity activity) {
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
    public void onResponse(HttpResponse<OneWeekTime> response, int id) {
        if (response == null) {
            activity.promptLayout.setVisibility(View.VISIBLE);
            activity.showToast("查询失败");
            return;
        }
        // zero() selects the success branch. The list is cleared first, so a reply with no rows
        // leaves it empty and shows the prompt.
        if (response.zero()) {
            activity.weekTimes.clear();
            if (response.getRows() != null) {
                activity.weekTimes.addAll(response.getRows());
            }
            if (activity.weekTimes == null || activity.weekTimes.size() == 0) {
                activity.promptLayout.setVisibility(View.VISIBLE);
            } else {
                activity.adapter.notifyDataSetChanged();
                activity.promptLayout.setVisibility(View.GONE);
            }
            // This second notify runs after either branch, so the adapter also redraws when the
            // list has become empty.
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.promptLayout.setVisibility(View.VISIBLE);
            activity.showToast(response.getMessage());
        }
    }
}
