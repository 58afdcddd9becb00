/*
 * Handles the latest-version result on HelpActivity. A newer version shows the red dot, and the
 * upgrade dialog too if showDialog was set; otherwise the dot is hidden and a "latest version"
 * toast appears.
 */
package com.selvevia.android.callmet.ui.activity;

import android.view.View;
import android.widget.Toast;

import lib.core.base.common.callback.DistanceCallback;
import com.selvevia.android.callmet.bean.VersionInfo;
import com.selvevia.android.callmet.util.UpgradeDialogs;

/**
 * <p>检查最新版本</p>
 */
class HelpVersionCheckCallback implements DistanceCallback<VersionInfo> {
    HelpVersionCheckCallback(HelpActivity activity, boolean showDialog)
    {
        this.activity = activity;
        this.showDialog = showDialog;
    }
    @Override
    public void onResult(VersionInfo response)
    {
        if (response != null && response.isNewVersion())
        {
            if (showDialog)
            {
                UpgradeDialogs.showUpgradeDialog(activity, response);
            }
            activity.redCircleView.setVisibility(View.VISIBLE);
        } else
        {
            // A null response takes this branch as well.
            activity.redCircleView.setVisibility(View.INVISIBLE);
            Toast.makeText(activity.getBaseContext(), "当前版本为最新版本", Toast.LENGTH_SHORT).show();
        }
    }

    final HelpActivity activity;

    /**
     * showDialog is fixed at construction, so a check made without the dialog still sets the red
     * dot.
     */
    final boolean showDialog;
}
