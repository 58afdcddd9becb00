/*
 * Compares the fee the server computes for ending an order with the fee ServiceDetailActivity last
 * showed. If the parsed totalFee equals latestTotalFee, the activity finishes with RESULT_OK and
 * "isAccount" set to true. A different fee keeps the screen open, and a server error toasts its
 * message.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.selvevia.android.callmet.bean.FeeInfo;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.JsonCallback;

import okhttp3.Request;

class EndOrderFeeCallback extends JsonCallback<HttpResponse<FeeInfo>> {

    final ServiceDetailActivity activity;

    EndOrderFeeCallback(ServiceDetailActivity activity) {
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
    public void onResponse(HttpResponse<FeeInfo> response, int id) {
        if (response == null) {
            return;
        }
        if (response.getError() == 0) {
            FeeInfo data = response.getData();
            if (data != null) {
                // totalFee arrives as a string and is parsed, so "25.50" becomes 25.5.
                double totalFee = Double.parseDouble(data.getTotalFee());
                // Exact double equality: 25.5 against a shown 25.5 finishes the activity, while
                // 25.51 does not and shows the user nothing.
                if (activity.latestTotalFee == totalFee) {
                    Intent intent = new Intent();
                    intent.putExtra("isAccount", true);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            }
        } else {
            Toast.makeText(activity.getApplicationContext(),
                    response.getMessage(),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
