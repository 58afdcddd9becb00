/*
 * Handles each upgrade request made by IUpgradeActivity and moves its step counter forward on
 * success. A loading dialog covers the request: onBefore opens it and onAfter closes it. A null
 * response only shows the request-failed toast.
 */
package com.selvevia.android.callmet.ui.activity;

import android.view.View;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.JsonCallback;

import okhttp3.Request;

class UpgradeCallback extends JsonCallback<HttpResponse> {
    final IUpgradeActivity upgradeActivity;

    UpgradeCallback(IUpgradeActivity activity) {
        this.upgradeActivity = activity;
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        upgradeActivity.dismissLoadingDialog();
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        upgradeActivity.showLoadingDialog();
    }

    @Override
    public void onResponse(HttpResponse response, int id) {
        if (response == null) {
            upgradeActivity.showToast(upgradeActivity.getString(R.string.str_request_failed));
        } else {
            // Success increments step and selects step2Text. For example, step 0 becomes 1 and
            // loadUpgradeState sends the next request, while step 1 becomes 2 and switches to the
            // success layout with step3Text selected. Past 2, only the increment and selection
            // happen.
            if (response.zero()) {
                upgradeActivity.step++;
                upgradeActivity.selectStep(upgradeActivity.step2Text);
                if (upgradeActivity.step < 2) {
                    upgradeActivity.loadUpgradeState();
                } else if (upgradeActivity.step == 2) {
                    // 升级成功
                    upgradeActivity.firstStep = true;
                    // 更新图标
                    upgradeActivity.iconImage.setImageResource(R.mipmap.icon_3_upgrade_succ);
                    upgradeActivity.upgradeListView.setVisibility(View.GONE);
                    upgradeActivity.resultLayout.setVisibility(View.VISIBLE);
                    upgradeActivity.yiWenText.setVisibility(View.INVISIBLE);
                    upgradeActivity.nextButton.setVisibility(View.GONE);
                    upgradeActivity.step2Text.setSelected(false);
                    upgradeActivity.step3Text.setSelected(true);
                }
            } else {
                upgradeActivity.showToast(response.getMessage());
                // Only a failure at step 1 turns the next button into a retry button and clears
                // firstStep; at any other step the message is shown and nothing else changes.
                if (upgradeActivity.step == 1) {
                    upgradeActivity.nextButton.setText("重新申请升级");
                    upgradeActivity.nextButton.setBackgroundResource(R.drawable.bg_rect_color_blue);
                    upgradeActivity.firstStep = false;
                }
            }
        }
    }
}
