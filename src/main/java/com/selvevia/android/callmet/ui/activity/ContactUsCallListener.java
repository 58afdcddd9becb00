/*
 * Click handler on the contact screen that starts a phone call, through the platform call helper,
 * to the current user's service number.
 */
package com.selvevia.android.callmet.ui.activity;

import android.view.View;

import com.evriza.platform.util.CallUtil;

class ContactUsCallListener implements View.OnClickListener {
    final ContactUsActivity activity;

    ContactUsCallListener(ContactUsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        CallUtil.call(this.activity, this.activity.getCurrentUser().getServiceNo());
    }
}
