/*
 * Loads the saved bank details into BankCardActivity's form. The loading dialog spans the request
 * through onBefore and onAfter, and a request failure shows a toast. A response with error 0 and a
 * data object has its real name, card number, bank name, phone number and identity number copied
 * into the matching edit texts.
 */
package com.selvevia.android.callmet.ui.activity;

import android.widget.Toast;

import com.selvevia.android.callmet.bean.BankInfo;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.JsonCallback;

import okhttp3.Call;
import okhttp3.Request;

class BankInfoCallback extends JsonCallback<HttpResponse<BankInfo>> {

    final BankCardActivity activity;
    BankInfoCallback(BankCardActivity activity) {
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
    public void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        Toast.makeText(activity.getBaseContext(), "获取失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(HttpResponse<BankInfo> bankInfoHttpResponse, int i) {
        // A null response, a nonzero error or missing data leaves the fields untouched and shows
        // nothing, unlike a request failure, which toasts.
        if (bankInfoHttpResponse != null && bankInfoHttpResponse.getError() == 0) {
            if (bankInfoHttpResponse.getData() != null) {
                BankInfo info = bankInfoHttpResponse.getData();
                activity.bankAccountEt.setText(info.getRealName());
                activity.bankNoEt.setText(info.getBankNo());
                activity.bankNameEt.setText(info.getBankName());
                activity.bankPhoneEt.setText(info.getPhoneNo());
                activity.identityEt.setText(info.getIdentifierNo());
            }
        }
    }
}
