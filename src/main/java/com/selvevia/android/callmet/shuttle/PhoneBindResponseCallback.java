/*
 * Handles a PhoneNumber response. It picks the phone number to show, stores it in preferences and
 * opens the bind dialog, and it hides the host's loading dialog.
 */
package com.selvevia.android.callmet.shuttle;

import android.content.Context;
import android.text.TextUtils;

import com.evriza.platform.util.SharedPrefs;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.bean.PhoneNumber;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.selvevia.android.callmet.util.JsonCallback;

final class PhoneBindResponseCallback extends JsonCallback<HttpResponse<PhoneNumber>> {
    final SharedPrefs preferences;
    final Context context;
    final String originalPhone;

    PhoneBindResponseCallback(SharedPrefs preferences, Context context, String phone) {
        this.preferences = preferences;
        this.context = context;
        originalPhone = phone;
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        if ((context instanceof BaseActivity)
                && !((BaseActivity) context).isFinishing()) {
            ((BaseActivity) context).dismissLoadingDialog();
        }
    }

    @Override
    public void onResponse(HttpResponse<PhoneNumber> response, int id) {
        // Falls back to the login name, which is replaced only when the code is 0 and the data has
        // a non-empty phoneNo. Example: code 1, or code 0 with an empty phoneNo, stores the login
        // name.
        String bindedPhone = AppManager.getInstance().getUserInfo().getLoginName();
        if (response != null && response.getCode() == 0) {
                if (response.getData() != null
                        && !TextUtils.isEmpty(response.getData().phoneNo)) {
                        bindedPhone = response.getData().phoneNo;
                }
        }
        preferences.putString("virtual_phone_bind_PHONE_NO", bindedPhone);
        // A context that is not a BaseActivity always shows the dialog. A BaseActivity shows it
        // only while it is not finishing.
        if (!(context instanceof BaseActivity)
                || !((BaseActivity) context).isFinishing()) {
            PhoneBindDialogs.showBindDialog(context, originalPhone, bindedPhone);
        }
    }
}
