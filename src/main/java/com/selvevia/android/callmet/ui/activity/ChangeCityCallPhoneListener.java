/*
 * When clicked, closes the change-city dialog and then places a call through CallUtil from the
 * activity.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Dialog;
import android.view.View;

import com.evriza.platform.util.CallUtil;

class ChangeCityCallPhoneListener implements View.OnClickListener {
    final ChangeServiceCityActivity activity;
    final Dialog dialog;

    ChangeCityCallPhoneListener(ChangeServiceCityActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the call starts so it does not stay on screen.
        dialog.dismiss();
        CallUtil.call(activity, "000-000000000");
    }
}
