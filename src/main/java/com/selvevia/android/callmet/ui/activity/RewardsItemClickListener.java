/*
 * Handles item clicks on the rewards list by showing a fixed toast through the activity, whatever
 * item or position was tapped.
 */
package com.selvevia.android.callmet.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class RewardsItemClickListener implements AdapterView.OnItemClickListener {
    final RewardsEventActivity activity;

    RewardsItemClickListener(RewardsEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.showToast("web...h5");
    }
}
