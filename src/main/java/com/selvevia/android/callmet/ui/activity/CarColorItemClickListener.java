/*
 * Handles a tap in the car colour picker dialog. The tapped row's CarColorInfo Name is copied into
 * the activity's car colour text view, and then the dialog is closed.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.selvevia.android.callmet.bean.CarColorInfo;

class CarColorItemClickListener implements AdapterView.OnItemClickListener {
    final DrivingLicenseActivity activity;
    final DrivingLicenseActivity.CarColorAdapter adapter;
    final Dialog dialog;

    CarColorItemClickListener(DrivingLicenseActivity activity, DrivingLicenseActivity.CarColorAdapter adapter, Dialog dialog) {
        this.activity = activity;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes the adapter that backs the dialog's list, so the cast assumes that
        // adapter holds CarColorInfo items.
        activity.carColorText.setText(((CarColorInfo) adapter.getItem(i)).Name);
        dialog.dismiss();
    }
}
