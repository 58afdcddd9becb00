/*
 * Handles the account-balance query for AccountActivity. On success it fills the balance and
 * withdrawable views and stores the withdrawable amount on the activity. Every failure path shows
 * a toast instead.
 */
package com.selvevia.android.callmet.ui.activity;

import com.selvevia.android.callmet.bean.AccountBalanceBean;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.AndroidUtils;
import com.selvevia.android.callmet.util.JsonCallback;

import okhttp3.Call;

class AccountBalanceCallback extends JsonCallback<HttpResponse<AccountBalanceBean>> {
    final AccountActivity activity;

    AccountBalanceCallback(AccountActivity accountActivity) {
        this.activity = accountActivity;
    }

    @Override
    public void onError(Call call, Exception exc, int i) {
        exc.printStackTrace();
        this.activity.showToast("查询失败");
    }

    @Override
    public void onResponse(HttpResponse<AccountBalanceBean> httpResponse, int i) {
        // The checks run in order. A null response comes first, then missing data, which shows the
        // server message even if the code is zero, and only then code zero for success.
        if (httpResponse == null) {
            this.activity.showToast("查询失败");
        } else if (httpResponse.getData() == null) {
            this.activity.showToast(httpResponse.getMessage());
        } else if (httpResponse.getCode() == 0) {
            // Both amounts arrive in cents and are formatted as yuan. withdrawAmount keeps the raw
            // cent value of effectBalance, not the formatted text.
            this.activity.balanceView.setText(AndroidUtils.formatCentsToYuan(httpResponse.getData().balance));
            this.activity.canWithdrawView.setText(AndroidUtils.formatCentsToYuan(httpResponse.getData().effectBalance));
            this.activity.withdrawAmount = httpResponse.getData().effectBalance;
        } else {
            this.activity.showToast(httpResponse.getMessage());
        }
    }
}
