package com.selvevia.android.callmet.express.trip;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the given dialog on click.
 */
class DismissClickListener implements View.OnClickListener {
    final TripListAdapter2 adapter;
    final Dialog dialog;
    DismissClickListener(TripListAdapter2 adapter, Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
