/*
 * Click handler for a dialog button that places a call to the appeal number of the activity's
 * current trip item and then closes the dialog it was given.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Dialog;
import android.view.View;

import com.evriza.platform.util.CallUtil;

/**
 * <p>拨打申诉电话</p>
 */
class AppealCallListener implements View.OnClickListener {
    AppealCallListener(CancellationOrderActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v)
    {
        // 拨打申诉电话
        CallUtil.call(activity, activity.tripItem.appealTel);
        dialog.dismiss();
    }

    final CancellationOrderActivity activity;

    final Dialog dialog;
}
