/*
 * Callback for the driver upgrade status request. It shows and hides the activity's loading dialog
 * around the request. On success it replaces the activity's requirement list with the returned
 * items and stores the state in activity.step. It then switches the step indicators, result panel
 * and next button for state 0 or 1 (the first two steps), 2 (success) or 3 (failure); any other
 * value marks step three as not passed. An isFlag check runs last and decides whether the next
 * button is enabled.
 */
package com.selvevia.android.callmet.ui.activity;

import android.view.View;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.bean.UpgradeState;
import com.selvevia.android.callmet.util.JsonCallback;

import okhttp3.Request;

/**
 * <p>请求司机升级的状态</p>
 */
class UpgradeStateCallback extends JsonCallback<HttpResponse<UpgradeState>> {
    UpgradeStateCallback(IUpgradeActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onAfter(int id)
    {
        super.onAfter(id);
        activity.dismissLoadingDialog();
    }
    @Override
    public void onBefore(Request request, int id)
    {
        super.onBefore(request, id);
        activity.showLoadingDialog();
    }
    @Override
    public void onResponse(HttpResponse<UpgradeState> response, int id)
    {
        // A null response only shows the request-failed string and changes no views.
        if (response == null)
        {
            // 提示请求失败
            activity.showToast(activity.getString(R.string.str_request_failed));
        } else if (response.zero())
        {
            UpgradeState upgradeState = response.getData();
            // The list is cleared before adding, so a null item list leaves it empty.
            activity.dataList.clear();
            if (upgradeState.getData() != null)
            {
                activity.dataList.addAll(upgradeState.getData());
            }
            activity.upgradeAdapter.notifyDataSetChanged();
            // step is stored before the views change, so the activity sees the new state.
            activity.step = upgradeState.getState();
            if (upgradeState.getState() == 0)
            {
                // State 0 hides the result panel, shows the list with a blue "下一步" (next) button,
                // and selects step 1.
                activity.resultLayout.setVisibility(View.GONE);
                activity.nextButton.setText("下一步");
                activity.nextButton.setBackgroundResource(R.drawable.bg_rect_color_blue);
                activity.upgradeListView.setVisibility(View.VISIBLE);
                activity.step3Text.setBackgroundResource(R.drawable.sclector_i_upgrade);
                activity.selectStep(activity.step1Text);
            } else if (upgradeState.getState() == 1)
            {
                // State 1 greys the button and selects step 2.
                activity.nextButton.setBackgroundResource(R.drawable.bg_rect_color_enable);
                activity.upgradeListView.
                        setVisibility(View.VISIBLE);
                activity.selectStep(activity.step2Text);
            } else if (upgradeState.getState() == 2)
            {
                // 升级成功
                activity.upgradeListView.setVisibility(View.GONE);
                // On success the list is hidden, the success icon and text are shown, the next
                // button is removed, and step 3 is selected.
                activity.iconImage.setImageResource(R.mipmap.icon_3_upgrade_succ);
                activity.upgradeListView.setVisibility(View.GONE);
                activity.resultText.setText(activity.getString(R.string.str_upgrade_succ));
                activity.resultLayout.setVisibility(View.VISIBLE);
                activity.yiWenText.setVisibility(View.INVISIBLE);
                activity.nextButton.setVisibility(View.GONE);
                activity.step2Text.setSelected(false);
                activity.step3Text.setSelected(true);
                activity.selectStep(activity.step3Text);
            } else if (upgradeState.getState() == 3)
            {
                // 升级失败
                activity.step3Text.setBackgroundResource(R.mipmap.icon_3_pass_not);
                // On failure the step 3 indicator is replaced by the not-passed image, and the
                // failure icon and text are shown.
                activity.step3Text.setText("");
                activity.step1Text.setSelected(false);
                activity.step2Text.setSelected(false);
                activity.upgradeListView.setVisibility(View.GONE);
                activity.resultLayout.setVisibility(View.VISIBLE);
                activity.iconImage.setImageResource(R.mipmap.icon_3_upgrade_fail);
                activity.resultText.setText(activity.getString(R.string.str_upgrade_fail));
                activity.yiWenText.setVisibility(View.INVISIBLE);
                activity.nextButton.setVisibility(View.VISIBLE);
                // A waitDay of 0 offers a reapply button. Otherwise the button shows the days left
                // and is disabled; for example, waitDay 5 gives "您还差5天可以重新申请升级" (5 days left
                // before you can reapply).
                if (upgradeState.waitDay == 0)
                {
                    activity.nextButton.setText("重新申请升级");
                    activity.nextButton.setEnabled(true);
                    activity.nextButton.setBackgroundResource(R.drawable.bg_rect_color_blue);
                } else
                {
                    activity.nextButton.setText("您还差" + upgradeState.waitDay + "天可以重新申请升级");
                    activity.nextButton.setEnabled(false);
                    activity.nextButton.setBackgroundResource(R.drawable.bg_rect_color_enable);
                }
            } else
            {
                // Unknown states only mark step three as not passed.
                activity.step3Text.setBackgroundResource(R.mipmap.icon_3_pass_not);
                activity.step3Text.setText("");
            }
            // flag 控制是否可以进行下一步
            if (upgradeState.isFlag())
            {
                // The isFlag block runs after every state branch, so its enabled state and
                // background override those set above. With flag false even the state 3 reapply
                // button ends up disabled; with flag true a waiting-days button becomes enabled.
                activity.nextButton.setBackgroundResource(R.drawable.bg_rect_color_blue);
                activity.nextButton.setEnabled(true);
            } else
            {
                activity.nextButton.setBackgroundResource(R.drawable.bg_rect_color_enable);
                activity.nextButton.setEnabled(false);
            }
        } else
        {
            // A non-zero response shows the server's message.
            activity.showToast(response.getMessage());
        }
    }
    final IUpgradeActivity activity;
}
