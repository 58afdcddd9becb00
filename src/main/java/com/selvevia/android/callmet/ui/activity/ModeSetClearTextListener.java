/*
 * Clears the activity's start time view when the drawable on its right side is clicked, by setting
 * its text to an empty string.
 */
package com.selvevia.android.callmet.ui.activity;

import android.view.View;

import com.selvevia.android.callmet.view.DrawableTextView;

class ModeSetClearTextListener implements DrawableTextView.OnDrawableRightClickListener {
    final ModeSetActivity activity;

    ModeSetClearTextListener(ModeSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startTimeView.setText("");
    }
}
