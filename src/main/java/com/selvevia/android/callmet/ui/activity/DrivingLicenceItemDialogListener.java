/*
 * Handles a pick in the vehicle type dialog by copying the entry at the tapped position of the
 * shared service code array into the activity's vehicle type field, then closing the dialog.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import app.config2.HotlineNumbers;

class DrivingLicenceItemDialogListener implements AdapterView.OnItemClickListener {
    final DrivingLicenceActivity activity;
    final Dialog dialog;

    DrivingLicenceItemDialogListener(DrivingLicenceActivity drivingLicenceActivity, Dialog dialog) {
        this.activity = drivingLicenceActivity;
        this.dialog = dialog;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        // Position i indexes the array directly, so the dialog's list must have the same order and
        // length as the array.
        this.activity.vehicleTypeInput.setText(HotlineNumbers.serviceCodes[i]);
        this.dialog.dismiss();
    }
}
