/*
 * Controller for a RewardsEventActivity refresh layout that reports both pull-to-refresh and
 * pull-to-load as disabled.
 */
package com.selvevia.android.callmet.ui.activity;

import com.xlf.nrl.NsRefreshLayout;

class RewardsRefreshCallback implements NsRefreshLayout.NsRefreshLayoutController {
    final RewardsEventActivity activity;

    RewardsRefreshCallback(RewardsEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isPullRefreshEnable() {
        return false;
    }

    @Override
    public boolean isPullLoadEnable() {
        return false;
    }
}
