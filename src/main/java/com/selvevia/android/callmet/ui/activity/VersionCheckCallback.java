/*
 * Receives the version check result for MainActivity. It shows the upgrade dialog and a marker dot
 * when a newer version exists, and otherwise hides the dot.
 */
package com.selvevia.android.callmet.ui.activity;

import android.view.View;

import com.selvevia.android.callmet.bean.VersionInfo;
import com.selvevia.android.callmet.util.UpgradeDialogs;

import lib.core.base.common.callback.DistanceCallback;

class VersionCheckCallback implements DistanceCallback<VersionInfo> {
    final MainActivity activity;

    VersionCheckCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(VersionInfo versionInfo) {
        // A null result changes nothing, so the dot keeps its current visibility.
        if (versionInfo != null) {
            if (versionInfo.isNewVersion()) {
                UpgradeDialogs.showUpgradeDialog(activity, versionInfo);
                // The dot view may be null, so each visibility change is guarded.
                if (activity.v_circle_left != null) {
                    activity.v_circle_left.setVisibility(View.VISIBLE);
                }
            } else if (activity.v_circle_left != null) {
                activity.v_circle_left.setVisibility(View.GONE);
            }
        }
    }
}
