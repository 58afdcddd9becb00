/*
 * Returns IUpgradeActivity to step one for a new application. On a zero result the step is reset,
 * the result panel hidden, the next button restyled, yiWenText shown and step1Text selected.
 * onAfter closes the loading dialog, and null or failed responses only show a toast.
 */
package com.selvevia.android.callmet.ui.activity;

import android.view.View;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.JsonCallback;

import okhttp3.Request;

class UpgradeRestToReApplyCallback extends JsonCallback<HttpResponse> {
    final IUpgradeActivity activity;

    UpgradeRestToReApplyCallback(IUpgradeActivity activity) {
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
            activity.showToast(activity.getString(R.string.str_request_failed));
            return;
        }
        if (!response.zero()) {
            activity.showToast(response.getMessage());
            return;
        }
        // Unlike UpgradeRestToApplyCallback, this path shows yiWenText and does not call
        // loadUpgradeState.
        activity.step = 0;
        activity.resultLayout.setVisibility(View.GONE);
        activity.nextButton.setBackgroundResource(R.drawable.bg_rect_color_blue);
        activity.nextButton.setText("下一步");
        activity.yiWenText.setVisibility(View.VISIBLE);
        activity.selectStep(activity.step1Text);
    }
}
