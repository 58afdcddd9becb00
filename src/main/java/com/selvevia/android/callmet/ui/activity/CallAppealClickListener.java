/*
 * Click listener for the appeal dialog that places a call to the current trip's appealTel through
 * CallUtil and then dismisses the dialog.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Dialog;
import android.view.View;

import com.evriza.platform.util.CallUtil;

class CallAppealClickListener implements View.OnClickListener {
    final OderDetailsActivity activity;
    final Dialog appeal;

    CallAppealClickListener(OderDetailsActivity oderDetailsActivity, Dialog dialog) {
        this.activity = oderDetailsActivity;
        this.appeal = dialog;
    }

    @Override
    public void onClick(View view) {
        // tripItem must already be set on OderDetailsActivity when the button is pressed.
        CallUtil.call(this.activity, this.activity.tripItem.appealTel);
        this.appeal.dismiss();
    }
}
