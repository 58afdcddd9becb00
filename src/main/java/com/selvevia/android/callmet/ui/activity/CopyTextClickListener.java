/*
 * A click on a dialog view passes the stored text to CallUtil.call with the BrowserActivity as
 * context, then dismisses the dialog that holds the view.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Dialog;
import android.view.View;

import com.evriza.platform.util.CallUtil;

class CopyTextClickListener implements View.OnClickListener {

    final BrowserActivity activity;
    final String text;
    final Dialog dialog;

    CopyTextClickListener(BrowserActivity activity, String str, Dialog dialog) {
        this.activity = activity;
        this.text = str;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        CallUtil.call(this.activity, this.text);
        this.dialog.dismiss();
    }
}
