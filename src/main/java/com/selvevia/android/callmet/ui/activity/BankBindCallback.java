/*
 * Handles the reply to the bank-card binding request, with a loading indicator shown before the
 * request and hidden after it. A code of 0 calls onBindSuccess. Any other non-null reply shows its
 * message in the activity's prompt text view, and a null reply does nothing.
 */
package com.selvevia.android.callmet.ui.activity;

import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.JsonCallback;

import okhttp3.Request;

class BankBindCallback extends JsonCallback<HttpResponse> {
    final BankBindCardActivity activity;

    BankBindCallback(final BankBindCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfter(final int id) {
        super.onAfter(id);
        this.activity.hideLoading();
    }

    @Override
    public void onBefore(final Request request, final int id) {
        super.onBefore(request, id);
        this.activity.showLoading(false);
    }

    @Override
    public void onResponse(final HttpResponse httpResponse, final int id) {
        // Success here is decided by getCode().
        if (httpResponse != null && httpResponse.getCode() == 0) {
            this.activity.onBindSuccess();
        } else if (httpResponse != null) {
            BankBindCardActivity.showPromptText(this.activity, httpResponse.getMessage(), this.activity.mPromptTv);
        }
    }
}
