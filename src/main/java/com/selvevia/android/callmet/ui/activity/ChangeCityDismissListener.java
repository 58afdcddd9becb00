/*
 * Closes the change-city dialog it was built with when the bound view is clicked, with no other
 * effect.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Dialog;
import android.view.View;

class ChangeCityDismissListener implements View.OnClickListener {
    final ChangeServiceCityActivity activity;
    final Dialog dialog;

    ChangeCityDismissListener(ChangeServiceCityActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
