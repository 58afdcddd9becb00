/*
 * Watches the VIN field of DrivingLicenseActivity and asks the activity to look up the number once
 * the field is complete and the activity is in query mode 1.
 */
package com.selvevia.android.callmet.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class DrivingLicenseWatcher implements TextWatcher {
    final DrivingLicenseActivity activity;

    DrivingLicenseWatcher(DrivingLicenseActivity activity) {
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
        // A full 17-character vehicle identification number triggers the lookup
        if (!TextUtils.isEmpty(this.activity.vinText.getText().toString()) && this.activity.vinText.getText().toString().length() == 17 && this.activity.queryMode == 1) {
            this.activity.queryVin(this.activity.vinText.getText().toString());
        }
    }
}
