/*
 * Shows the icon_1006 drawable on the right of the activity's start time view only while that view
 * has text. It also sets 12 px left and 24 px right padding. Both the drawable and the padding are
 * removed once the text becomes empty.
 */
package com.selvevia.android.callmet.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.selvevia.android.callmet.R;

class ModeSetPrimaryClearWatcher implements TextWatcher {
    final ModeSetActivity activity;

    ModeSetPrimaryClearWatcher(ModeSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty text resets all padding to zero, not just the sides set below.
        if (TextUtils.isEmpty(s)) {
            activity.startTimeView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            activity.startTimeView.setPadding(0, 0, 0, 0);
        } else {
            activity.startTimeView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_1006, 0);
            activity.startTimeView.setPadding(12, 0, 24, 0);
        }
    }
}
