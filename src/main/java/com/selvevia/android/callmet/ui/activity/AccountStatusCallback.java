/*
 * Handles the bank-card status check for AccountActivity. The refresh flag separates two cases. A
 * check started to proceed shows a loading dialog and then opens withdrawals, the bank page or a
 * withdraw dialog. A silent check only updates bankCardBound and the visibility of the withdrawals
 * view.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Intent;
import android.view.View;

import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.JsonCallback;

import okhttp3.Call;
import okhttp3.Request;

class AccountStatusCallback extends JsonCallback<HttpResponse> {
    final AccountActivity activity;
    /**
     * True when the check should show loading and navigate onward, false when it should only
     * refresh view state.
     */
    final boolean refresh;

    AccountStatusCallback(AccountActivity accountActivity, boolean refresh) {
        this.activity = accountActivity;
        this.refresh = refresh;
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        if (this.refresh) {
            this.activity.showLoadingDialog();
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        if (this.refresh) {
            this.activity.dismissLoadingDialog();
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        e.printStackTrace();
        if (this.refresh) {
            this.activity.dismissLoadingDialog();
        }
    }

    @Override
    public void onResponse(HttpResponse response, int id) {
        if (response != null) {
            if (response.getCode() == 0) {
                this.activity.bankCardBound = true;
                this.activity.withdrawalsView.setVisibility(View.VISIBLE);
                if (this.refresh) {
                    Intent intent = new Intent(this.activity, WithdrawalsActivity.class);
                    // The withdrawable amount is passed as the already formatted text of
                    // canWithdrawView, so the balance must have been shown before this runs.
                    intent.putExtra("effectBalance", this.activity.canWithdrawView.getText().toString());
                    this.activity.startActivityForResult(intent, this.activity.withdrawRequestCode);
                }
            } else if (response.getCode() == 80003005) {
                // no bank card bound yet
                this.activity.bankCardBound = false;
                // On a silent check the withdrawals entry is hidden. On a refresh its visibility
                // is left as is and the bank page is opened instead.
                if (this.refresh) {
                    this.activity.startBankPage(false);
                } else {
                    this.activity.withdrawalsView.setVisibility(View.GONE);
                }
            } else {
                // Any other code is treated as a bound card. On refresh the server message is
                // shown in the withdraw dialog, and a null message shows nothing.
                this.activity.bankCardBound = true;
                this.activity.withdrawalsView.setVisibility(View.VISIBLE);
                if (this.refresh) {
                    if (response.getMessage() != null) {
                        this.activity.showWithdrawDialog(response.getMessage());
                    }
                }
            }
        }
    }
}
