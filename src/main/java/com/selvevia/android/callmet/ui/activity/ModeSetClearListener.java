/*
 * Clears the anytimeView text of the ModeSetActivity it was built with whenever the right-hand
 * drawable of a DrawableTextView is tapped.
 */
package com.selvevia.android.callmet.ui.activity;

import android.view.View;

import com.selvevia.android.callmet.view.DrawableTextView;

class ModeSetClearListener implements DrawableTextView.OnDrawableRightClickListener{
    final ModeSetActivity activity;

    ModeSetClearListener(ModeSetActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.anytimeView.setText("");
    }
}
