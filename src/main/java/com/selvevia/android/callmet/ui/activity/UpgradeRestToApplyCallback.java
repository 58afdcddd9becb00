/*
 * Resets IUpgradeActivity's upgrade flow to step one after a successful request, then reloads the
 * upgrade state. The loading dialog opens in onBefore. On failure paths it is closed here or in
 * onError, while the success path leaves it open and calls loadUpgradeState.
 */
package com.selvevia.android.callmet.ui.activity;

import android.view.View;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.JsonCallback;

import okhttp3.Call;
import okhttp3.Request;

class UpgradeRestToApplyCallback extends JsonCallback<HttpResponse> {

    final IUpgradeActivity activity;

    UpgradeRestToApplyCallback(IUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        activity.showLoadingDialog();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onResponse(HttpResponse response, int id) {
        if (response == null) {
            activity.showToast(activity.getString(R.string.str_request_failed));
            activity.dismissLoadingDialog();
        } else if (response.zero()) {
            // Step 0, the hidden result panel and the blue "下一步" button together match the first
            // step that selectStep(step1Text) marks.
            activity.step = 0;
            activity.resultLayout.setVisibility(View.GONE);
            activity.nextButton.setBackgroundResource(R.drawable.bg_rect_color_blue);
            activity.nextButton.setText("下一步");
            activity.selectStep(activity.step1Text);
            activity.loadUpgradeState();
        } else {
            activity.showToast(response.getMessage());
            activity.dismissLoadingDialog();
        }
    }
}
