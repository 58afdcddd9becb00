/*
 * Click listener that only dismisses the appeal dialog; the OderDetailsActivity reference is
 * stored but not used here.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Dialog;
import android.view.View;

class OderDetailsDismissListener implements View.OnClickListener {
    final OderDetailsActivity activity;
    final Dialog appeal;

    OderDetailsDismissListener(OderDetailsActivity oderDetailsActivity, Dialog dialog) {
        this.activity = oderDetailsActivity;
        this.appeal = dialog;
    }

    @Override
    public void onClick(View view) {
        this.appeal.dismiss();
    }
}
