/*
 * Loads the referral list for ReferralsActivity, with a loading dialog open for the request. A
 * successful reply with rows sets the total count. It then either creates the inner
 * ReferralsAdapter from the first non-empty rows or, if an adapter already exists, refreshes it
 * and shows the list. An error reply toasts its message.
 */
package com.selvevia.android.callmet.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.bean.ReferralsInfo;
import com.selvevia.android.callmet.util.JsonCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

class ReferralsQueryCallback extends JsonCallback<HttpResponse<ReferralsInfo>> {
    final ReferralsActivity activity;

    ReferralsQueryCallback(ReferralsActivity activity) {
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
    public void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);

    }

    @Override
    public void onResponse(HttpResponse<ReferralsInfo> response, int id) {
        if (response != null) {
            if (response.getError() == 0) {
                // A successful reply without a rows list leaves the screen unchanged, including
                // the count.
                if (null != response.getRows()) {
                    List<ReferralsInfo> rows = response.getRows();
                    activity.tvPeople.setText("" + response.getTotal());
                    // The adapter is built once, from the first reply that has rows. Later replies
                    // only notify it, so their rows are not passed to it.
                    if (null == activity.adapter) {
                        if (null != rows && rows.size() > 0) {
                            activity.adapter = activity.new ReferralsAdapter(activity, rows);
                            activity.listReferrals.setAdapter(activity.adapter);
                        }
                    } else {
                        activity.adapter.notifyDataSetChanged();
                        activity.listReferrals.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
