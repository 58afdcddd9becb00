/*
 * Handles the fee-calculation response for the service detail screen. A loading dialog is shown
 * before the request and dismissed after it. On a zero error code with data, it fills the fee list
 * and total, enables the commit button and stores the requested distance in the order.
 */
package com.selvevia.android.callmet.ui.activity;

import android.view.View;

import com.selvevia.android.callmet.bean.FeeInfo;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.JsonCallback;

import okhttp3.Request;

class FeeInfoCallback extends JsonCallback<HttpResponse<FeeInfo>> {
    final ServiceDetailActivity activity;
    /**
     * The distance this fee request was made for; it is written into the order only after a fee
     * has been parsed.
     */
    final int distance;

    FeeInfoCallback(ServiceDetailActivity activity, int distance) {
        this.activity = activity;
        this.distance = distance;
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
    public void onResponse(HttpResponse<FeeInfo> response, int id) {
        if (null != response && response.getError() == 0) {
            FeeInfo result = response.getData();
            if (result != null) {
                activity.commitButton.setVisibility(View.VISIBLE);
                activity.feeAdapter.setFees(result.getDetails());
                activity.feeAdapter.notifyDataSetChanged();
                // latestTotalFee receives the total fee parsed as a double. A non-numeric total
                // throws NumberFormatException before orderInfo is updated.
                activity.latestTotalFee = Double.parseDouble(result.getTotalFee());

                activity.orderInfo.setDistance(distance);
                activity.totalText.setText(activity.latestTotalFee + "元");
                activity.commitButton.setEnabled(true);
            }
            // The scroll back to the top happens on every zero-error response, including one whose
            // data is null.
            activity.scrollArea.smoothScrollTo(0, 0);
        }
    }
}
