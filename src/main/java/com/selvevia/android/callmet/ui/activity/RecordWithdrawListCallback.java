/*
 * Receives one page of withdrawal records for RecordActivity. Page 1 replaces the stored records
 * and later pages are appended. A page with fewer than ten entries turns off further loading.
 * After every request, successful or not, the pull indicators and loading dialog close and the
 * empty view follows the adapter's count.
 */
package com.selvevia.android.callmet.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.bean.WithDrawInfo;
import com.selvevia.android.callmet.util.JsonCallback;

import java.util.List;

import okhttp3.Request;

class RecordWithdrawListCallback extends JsonCallback<HttpResponse<List<WithDrawInfo>>> {
    final RecordActivity activity;

    RecordWithdrawListCallback(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        activity.refreshLayout.finishPullLoad();
        activity.refreshLayout.finishPullRefresh();
        activity.dismissLoadingDialog();
        // The empty view is updated unless the activity is both finishing and destroyed.
        if (activity.isFinishing() && activity.isDestroyed())
            return;
        if (activity.adapter == null || activity.adapter.getCount() == 0) {
            activity.emptyView.setVisibility(View.VISIBLE);
        } else {
            activity.emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        activity.showLoadingDialog();
    }

    @Override
    public void onResponse(HttpResponse<List<WithDrawInfo>> response, int id) {
        if (null != response && response.getCode() == 0) {
            List<WithDrawInfo> list = response.getData();
            // Ten is treated as the page size: 10 rows keeps loading on, while 7 rows or none turn
            // it off.
            if (null == list || list.size() < 10) {
                activity.canLoadMore = false;
            } else {
                activity.canLoadMore = true;
            }
            // An empty first page clears every record; an empty later page keeps them.
            if (null == list || list.size() <= 0) {
                if (activity.currentPage == 1) {
                    activity.records.clear();
                }
            } else {
                if (activity.currentPage == 1) {
                    activity.records.clear();
                }
                activity.records.addAll(list);
            }
            // The adapter is given the whole accumulated list each time, not just the new page.
            activity.adapter.setWithdrawals(activity.records);
        } else if (null != response && response.getMessage() != null) {
            // A non-zero code keeps the current records and only toasts the server's message.
            Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
