package com.selvevia.android.callmet.ui.activity;

import android.view.View;

/**
 * Click listener that finishes the VirtualNumberChangeBindActivity it was built with, whatever
 * view was tapped.
 */
class FinishClickListener implements View.OnClickListener {

    final VirtualNumberChangeBindActivity activity;

    FinishClickListener(VirtualNumberChangeBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
