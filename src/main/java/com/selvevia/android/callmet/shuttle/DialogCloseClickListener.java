/*
 * Close button of the bind dialog. It dismisses the shared static dialog and sets the
 * virtual_phone_bind_dialog preference to true, without binding anything.
 */
package com.selvevia.android.callmet.shuttle;

import android.view.View;

import com.evriza.platform.util.SharedPrefs;

final class DialogCloseClickListener implements View.OnClickListener {
    final SharedPrefs preferences;

    DialogCloseClickListener(SharedPrefs preferences) {
        this.preferences = preferences;
    }

    @Override
    public void onClick(View v) {
        PhoneBindDialogs.bindDialog.dismiss();
        preferences.putBoolean("virtual_phone_bind_dialog", true);
    }
}
