/*
 * Click handler for MyMessageActivity that dismisses the dialog passed in when it was created;
 * onClick does nothing else.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Dialog;
import android.view.View;

class MyMessageDismissClickListener implements View.OnClickListener {

    final MyMessageActivity activity;
    final Dialog dialog;

    MyMessageDismissClickListener(MyMessageActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
