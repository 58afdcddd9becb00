/*
 * Handles the bound-card lookup for BankManagementActivity: a nonzero code shows the server's
 * message, and a card that is present is wrapped in a one-item list and passed to showBankCards.
 */
package com.selvevia.android.callmet.ui.activity;

import com.selvevia.android.callmet.bean.BindBankBean;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.JsonCallback;

import java.util.ArrayList;
import java.util.List;

class BankCardListCallback extends JsonCallback<HttpResponse<BindBankBean>> {

    final BankManagementActivity activity;

    BankCardListCallback(BankManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onResponse(HttpResponse<BindBankBean> bankBeanHttpResponse, int i) {
        if (bankBeanHttpResponse.getCode() != 0) {
            activity.showToast(bankBeanHttpResponse.getMessage());
            return;
        }
        BindBankBean bean = bankBeanHttpResponse.getData();
        if (bean != null) {
            // showBankCards takes a list but the response holds a single card, so the card is
            // wrapped; a null card leaves the screen unchanged.
            List<BindBankBean> list = new ArrayList<>();
            list.add(bean);
            activity.showBankCards(list);
        }
    }
}
