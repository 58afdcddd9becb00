/*
 * Handles the result of a version check on the about screen. A newer version opens the upgrade
 * dialog when showOnSuccess is set. A null or not-newer result shows a toast saying the current
 * version is the latest.
 */
package com.selvevia.android.callmet.ui.activity;

import android.widget.Toast;

import lib.core.base.common.callback.DistanceCallback;
import com.selvevia.android.callmet.bean.VersionInfo;
import com.selvevia.android.callmet.util.UpgradeDialogs;

class AboutVersionCheckCallback implements DistanceCallback<VersionInfo> {
    final AboutActivity activity;
    final boolean showOnSuccess;

    AboutVersionCheckCallback(AboutActivity aboutActivity, boolean showOnSuccess) {
        this.activity = aboutActivity;
        this.showOnSuccess = showOnSuccess;
    }

    @Override
    public void onResult(VersionInfo versionInfo) {
        if (versionInfo != null && versionInfo.isNewVersion()) {
            // With showOnSuccess false, a newer version shows nothing at all.
            if (this.showOnSuccess) {
                UpgradeDialogs.showUpgradeDialog(this.activity, versionInfo);
            }
        } else {
            Toast.makeText(this.activity.getBaseContext(), "当前版本为最新版本", Toast.LENGTH_SHORT).show();
        }
    }
}
