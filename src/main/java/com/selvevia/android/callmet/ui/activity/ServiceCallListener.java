package com.selvevia.android.callmet.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.evriza.platform.util.CallUtil;

class ServiceCallListener implements View.OnClickListener {

    final OutageActivity activity;

    ServiceCallListener(OutageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Dials the number shown: the service number, or the hotline when the user has none.
        CallUtil.call(activity, ((TextView) v).getText().toString());
    }
}
