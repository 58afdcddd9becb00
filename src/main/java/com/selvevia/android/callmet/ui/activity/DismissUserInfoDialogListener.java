/*
 * On click, dismisses the user-info activity's photo dialog, which must already exist because no
 * null check is made.
 */
package com.selvevia.android.callmet.ui.activity;

import android.view.View;

class DismissUserInfoDialogListener implements View.OnClickListener {
    final UserInfoActivity activity;

    DismissUserInfoDialogListener(final UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.photoDialog.dismiss();
    }
}
