/*
 * Dialog button handler that opens the system airplane-mode settings screen from the given
 * activity, started for a result.
 */
package com.selvevia.android.callmet.ui.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class AirplaneModeClickListener implements DialogInterface.OnClickListener {

    final BaseActivity activity;

    AirplaneModeClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    // 打开飞行模式设置
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
        // The activity's result callback can tell this return apart by request code 8197.
        activity.startActivityForResult(intent, 8197);
    }
}
