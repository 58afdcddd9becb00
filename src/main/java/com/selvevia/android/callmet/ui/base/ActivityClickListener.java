/*
 * Dialog button listener that ignores which button was pressed and calls renameZoomFiles() on the
 * activity it was built with.
 */
package com.selvevia.android.callmet.ui.base;

import android.content.DialogInterface;

class ActivityClickListener implements DialogInterface.OnClickListener {

    final IDBaseActivity activity;

    ActivityClickListener(IDBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.renameZoomFiles();
    }
}
