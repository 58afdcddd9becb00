/*
 * Click handler that closes the dialog it was built with and does nothing else, leaving the
 * adapter and its items unchanged.
 */
package com.selvevia.android.callmet.express.trip;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final TripNestedListAdapter adapter;
    final Dialog dialog;
    DismissClickListener(TripNestedListAdapter adapter, Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
