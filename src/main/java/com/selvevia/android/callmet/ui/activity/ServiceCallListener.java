package com.selvevia.android.callmet.ui.activity;

import android.view.View;

import com.evriza.platform.util.CallUtil;
import com.selvevia.android.callmet.manage.AppManager;

class ServiceCallListener implements View.OnClickListener {

    final OutageActivity activity;

    ServiceCallListener(OutageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Dials the service number from the logged-in user's info, which must already be loaded.
        CallUtil.call(activity, AppManager.getInstance().getUserInfo().getServiceNo());
    }
}
