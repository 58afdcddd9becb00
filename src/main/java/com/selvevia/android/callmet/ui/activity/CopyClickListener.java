/*
 * A click handler that passes the stored text to CallUtil.call with the stored activity as
 * context, and then dismisses the dialog the listener was given.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.evriza.platform.util.CallUtil;

final class CopyClickListener implements View.OnClickListener {

    final Activity activity;
    final String text;
    final Dialog dialog;

    CopyClickListener(Activity activity, String text, Dialog dialog) {
        this.activity = activity;
        this.text = text;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        CallUtil.call(activity, text);
        dialog.dismiss();
    }
}
