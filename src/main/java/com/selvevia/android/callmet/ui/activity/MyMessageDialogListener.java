/*
 * Confirms deleting the listed messages. It resets deletePosition to -1, joins the adapter's
 * message ids into lastMessageId, and asks the activity to remove those ids with mode 1. The
 * dialog is dismissed afterwards.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Dialog;
import android.view.View;

class MyMessageDialogListener implements View.OnClickListener {

    final MyMessageActivity activity;
    final Dialog dialog;

    MyMessageDialogListener(MyMessageActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.deletePosition = -1;
        activity.lastMessageId = activity.adapter.joinMessageIds();
        activity.removeMessage(activity.lastMessageId, 1);
        dialog.dismiss();
    }
}
