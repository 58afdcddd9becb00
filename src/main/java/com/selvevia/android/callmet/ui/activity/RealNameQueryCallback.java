/*
 * Fills PaymentPasswordActivity's name, id number and phone fields from a real-name query. The
 * full values are stored on the activity and masked copies are shown. On success the fields are
 * locked and the image code is refreshed. On failure the fields stay editable and a failure toast
 * is shown.
 */
package com.selvevia.android.callmet.ui.activity;

import android.text.TextUtils;

import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.bean.PaymentInfo;
import com.selvevia.android.callmet.util.JsonCallback;

class RealNameQueryCallback extends JsonCallback<HttpResponse<PaymentInfo>> {

    final PaymentPasswordActivity activity;

    RealNameQueryCallback(PaymentPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResponse<PaymentInfo> httpResponse, int i) {
        if (httpResponse != null && httpResponse.getCode() == 0 && httpResponse.getData() != null) {
            PaymentInfo rename = httpResponse.getData();
            // The unmasked values stay on the activity for later use, while the edit fields show
            // only masked forms.
            this.activity.userName = rename.realName;
            this.activity.identityNumber = rename.idCard;
            this.activity.phoneNumber = rename.phone;
            // A two-character name keeps only its second character: "AB" shows as "*B". A
            // one-character name leaves the field as it was.
            if (this.activity.userName != null && this.activity.userName.length() == 2) {
                this.activity.nameEdit.setText("*" + this.activity.userName.substring(1, 2));
            } else if (this.activity.userName != null && this.activity.userName.length() > 2) {
                // Longer names keep their middle and mask both ends: "ABCD" shows as "*BC*".
                this.activity.nameEdit.setText("*" + this.activity.userName.substring(1, this.activity.userName.length() - 1) + "*");
            }
            if (!TextUtils.isEmpty(this.activity.identityNumber) && this.activity.identityNumber.length() > 11) {
                // Keeps the first 7 characters, inserts "***", then keeps everything from index
                // 11. An 18-character id shows as 7 + 3 + 7 = 17 characters.
                this.activity.identityEdit.setText(this.activity.identityNumber.substring(0, 7) + "***"
                        + this.activity.identityNumber.substring(11));
            }
            if (!TextUtils.isEmpty(this.activity.phoneNumber) && this.activity.phoneNumber.length() > 9) {
                // Keeps the first 3 digits, inserts "*****", then keeps everything from index 9:
                // "13812345678" shows as "138*****78".
                this.activity.phoneEdit.setText(this.activity.phoneNumber.substring(0, 3) + "*****"
                        + this.activity.phoneNumber.substring(9));
            }
            // The fields are made non-focusable so the masked text cannot be edited.
            this.activity.nameEdit.setFocusable(false);
            this.activity.identityEdit.setFocusable(false);
            this.activity.phoneEdit.setFocusable(false);
            this.activity.refreshImageCode();
            return;
        }
        // Reached by a null response, a nonzero code or missing data. The fields become editable
        // so the user can type the details by hand.
        this.activity.nameEdit.setFocusable(true);
        this.activity.identityEdit.setFocusable(true);
        this.activity.phoneEdit.setFocusable(true);
        this.activity.showToast("查询失败");
    }
}
