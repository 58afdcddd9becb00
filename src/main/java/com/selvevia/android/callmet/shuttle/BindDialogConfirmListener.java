/*
 * Confirm button of the virtual number bind dialog. It closes the shared static dialog, sets the
 * virtual_phone_bind_dialog preference to true, then asks VirtualPhoneHelper to bind the given id
 * and phone.
 */
package com.selvevia.android.callmet.shuttle;

import android.content.Context;

import app.settings.VirtualPhoneHelper;
import com.evriza.platform.dialog.OptionDialog;
import com.evriza.platform.util.SharedPrefs;

final class BindDialogConfirmListener implements OptionDialog.ButtonClickListener {
    final SharedPrefs preferences;
    final Context context;
    final String bindId;
    final String bindPhone;

    BindDialogConfirmListener(SharedPrefs preferences, Context context, String bindId, String bindPhone) {
        this.preferences = preferences;
        this.context = context;
        this.bindId = bindId;
        this.bindPhone = bindPhone;
    }

    @Override
    public void onClick() {
        PhoneBindDialogs.bindDialog.dismiss();
        // The close button sets the same flag, so confirming and closing are stored the same way.
        preferences.putBoolean("virtual_phone_bind_dialog", true);
        VirtualPhoneHelper.bindVirtualPhone(context, bindId, bindPhone, 4375);
    }
}
