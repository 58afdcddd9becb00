/*
 * Loads the driver's mode settings into ModeSetActivity, with a loading dialog shown around the
 * request. On a zero error code with data, the response replaces the activity's modeInfo. It then
 * sets the two mode icons, the appointment time texts, the location text and which car-type view
 * is selected.
 */
package com.selvevia.android.callmet.ui.activity;

import android.view.View;

import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.bean.ModeInfo;
import com.selvevia.android.callmet.util.JsonCallback;

import okhttp3.Request;

class ModeSetResponseCallback extends JsonCallback<HttpResponse<ModeInfo>> {
    final ModeSetActivity activity;

    ModeSetResponseCallback(ModeSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        activity.showLoadingDialog();
    }

    @Override
    public void onResponse(HttpResponse<ModeInfo> response, int id) {
        if (null != response && response.getError() == 0) {
            ModeInfo info = response.getData();
            if (info != null) {
                // Copies the driver id already held onto the new object, so the id survives when
                // modeInfo is replaced on the next line; reversing the two lines would copy the
                // new object's own id.
                info.setDriverId(activity.modeInfo.getDriverId());
                activity.modeInfo = info;
                if (info.isOntime()) {
                    activity.nowIcon.setVisibility(View.VISIBLE);
                } else {
                    activity.nowIcon.setVisibility(View.GONE);
                }
                if (info.isAppoint()) {
                    activity.reserveIcon.setVisibility(View.VISIBLE);
                    activity.startTimeView.setText(info.getAppStartTime());
                    activity.anytimeView.setText(info.getAppEndTime());
                } else {
                    // With appointments off, both time texts are cleared, so times from an earlier
                    // response do not linger.
                    activity.reserveIcon.setVisibility(View.GONE);
                    activity.startTimeView.setText(null);
                    activity.anytimeView.setText(null);
                }
                activity.positionView.setText(info.getsLocation());
                // Type 1 selects the VIP view and type 2 the fast view; any other type leaves both
                // selections as they were.
                if (info.getType() == 1) {
                    activity.vipCarView.setSelected(true);
                    activity.fastCarView.setSelected(false);
                } else if (info.getType() == 2) {
                    activity.vipCarView.setSelected(false);
                    activity.fastCarView.setSelected(true);
                }
            }
        }
    }
}
