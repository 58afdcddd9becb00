/*
 * Routes taps on the certification list to the matching document screen by position, but only once
 * a branch company has been chosen in companyView.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class CertificationItemClickListener implements AdapterView.OnItemClickListener {
    final CertificationActivity activity;

    CertificationItemClickListener(CertificationActivity certificationActivity) {
        this.activity = certificationActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // With an empty company field every position is blocked, and a long toast asks for the
        // company first.
        if (TextUtils.isEmpty(this.activity.companyView.getText().toString())) {
            Toast.makeText(this.activity, "请先选择分公司", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent;
        // Positions 0 to 4 open their screens for a result with request code 2. Position 5 opens
        // BankCardActivity without a result, and any other position does nothing.
        if (i == 0) {
            Intent intent2 = new Intent(this.activity.getBaseContext(), IdentityCardActivity.class);
            this.activity.startActivityForResult(intent2, 2);
        } else if (i == 1) {
            Intent intent3 = new Intent(this.activity.getBaseContext(), DrivingLicenseActivity.class);
            this.activity.startActivityForResult(intent3, 2);
        } else if (i == 2) {
            Intent intent4 = new Intent(this.activity.getBaseContext(), DrivingLicenceActivity.class);
            this.activity.startActivityForResult(intent4, 2);
        } else if (i != 3) {
            if (i != 4) {
                if (i == 5) {
                    intent = new Intent(this.activity.getBaseContext(), BankCardActivity.class);
                    this.activity.startActivity(intent);
                }
            } else {
                intent = new Intent(this.activity.getBaseContext(), TransportActivity.class);
                this.activity.startActivityForResult(intent, 2);
            }
        } else {
            intent = new Intent(this.activity.getBaseContext(), QualificationActivity.class);
            this.activity.startActivityForResult(intent, 2);
        }
    }
}
