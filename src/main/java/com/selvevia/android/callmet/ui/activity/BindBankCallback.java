/*
 * Handles the reply to the bound-bank-card lookup for the withdrawal screen, writing results
 * straight into the activity's fields and views. A nonzero code hides the card panel and toasts
 * the server message. Code 0 shows the masked card, the optional holder name and the bank name,
 * then focuses the amount field and raises the keyboard. The loading dialog is dismissed in
 * onAfter, but this class never shows it, so whoever starts the request must open it first.
 */
package com.selvevia.android.callmet.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.evriza.platform.util.ResourceUtil;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.BindBankBean;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.JsonCallback;

/**
 * 判断账号是否绑定银行卡的回调
 */
class BindBankCallback extends JsonCallback<HttpResponse<BindBankBean>> {
    final WithdrawalsActivity activity;

    BindBankCallback(WithdrawalsActivity withdrawalsActivity) {
        this.activity = withdrawalsActivity;
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Dismissing here rather than in onResponse closes the dialog whether the request
        // succeeded or failed.
        activity.dismissLoadingDialog();
    }

    @Override
    public void onResponse(HttpResponse<BindBankBean> response, int id) {
        if (response.getCode() != 0) {
            activity.bankInfoLayout.setVisibility(View.GONE);
            activity.showToast(response.getMessage());
        } else {
            BindBankBean bindBankBean = response.getData();
            if (bindBankBean != null) {
                activity.bankInfoLayout.setVisibility(View.VISIBLE);
                // The unmasked number is kept on the activity, while the label gets only the
                // maskCardNumber form.
                activity.bankNo = bindBankBean.bankCardNo;
                String cardNo = activity.maskCardNumber(bindBankBean.bankCardNo);
                activity.cardNumberText.setText(cardNo);
                if (TextUtils.isEmpty(bindBankBean.realName)) {
                    activity.accountNameText.setVisibility(View.GONE);
                } else {
                    activity.accountNameText.setText(ResourceUtil.getString(R.string.account_name, bindBankBean.realName));
                    activity.accountNameText.setVisibility(View.VISIBLE);
                }
                // An empty bank name hides the label, but the empty text is still set so no stale
                // name remains.
                activity.bankNameText.setVisibility(TextUtils.isEmpty(bindBankBean.bankName) ? View.GONE : View.VISIBLE);
                activity.bankNameText.setText(bindBankBean.bankName);
            } else {
                activity.bankInfoLayout.setVisibility(View.GONE);
            }
            // The amount field becomes editable after any code-0 reply, with or without card data,
            // so input opens once the lookup has answered.
            activity.moneyEdit.setFocusable(true);
            activity.moneyEdit.setFocusableInTouchMode(true);
            activity.moneyEdit.requestFocus();
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
