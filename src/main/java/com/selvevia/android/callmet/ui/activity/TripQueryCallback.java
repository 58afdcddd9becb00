/*
 * Handles the result of the appealable-trip query started from CancellationOrderActivity, keeping
 * the activity's loading dialog up from onBefore to onAfter. A null response or a non-zero status
 * ends in a toast. An empty result, or a single row that is the trip already open on the activity,
 * gives the "no other orders" toast. Any other result hands the whole row list to a newly started
 * AppealCenterActivity.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Intent;

import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.express.trip.TripItemBean;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.util.JsonCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/*
  * 查询可申述订单的回调
  * */
class TripQueryCallback extends JsonCallback<HttpResponse<TripItemBean>> {

    final CancellationOrderActivity activity;

    TripQueryCallback(CancellationOrderActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        activity.showLoadingDialog();
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onResponse(HttpResponse<TripItemBean> response, int id) {
        if (response == null)
            activity.showToast("查询失败");
        else {
            if (response.zero()) {
                List<TripItemBean> rows = response.getRows();
                if (rows == null || rows.size() == 0)
                    activity.showToast("无其他可申述订单");
                else if (rows.size() == 1) {
                    // Example: rows [A] where A is the current trip gives the toast. Rows [A, B]
                    // open the appeal center with both rows, the current trip included.
                    if (activity.tripItem.id.equals(rows.get(0).id))
                        activity.showToast("无其他可申述订单");
                    else openAppealCenter(rows);
                } else openAppealCenter(rows);
            } else activity.showToast(response.getMessage());
        }
    }

    private void openAppealCenter(List<TripItemBean> list) {
        // The rows are copied into an ArrayList so the list can go into the intent as a
        // Serializable extra.
        ArrayList<TripItemBean> arrayList = new ArrayList<>();
        arrayList.addAll(list);
        // Any AppealCenterActivity already open is finished first, so the new one with the fresh
        // list is not stacked on an old one.
        AppManager.getInstance().finishActivities(AppealCenterActivity.class);
        Intent intent = new Intent(activity, AppealCenterActivity.class);
        intent.putExtra("datas", arrayList);
        activity.startActivity(intent);
    }
}
