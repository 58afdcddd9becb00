/*
 * Link span for SplashActivity that opens BrowserActivity on the service agreement and privacy
 * policy page, passing its title and ProtocolUrls.userProtocolUrl as extras.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Intent;
import android.view.View;

import app.config2.ProtocolUrls;

class ServiceAgreementClickListener extends SplashActivity.LinkSpan {
    final SplashActivity activity;

    ServiceAgreementClickListener(SplashActivity activity) {
        // LinkSpan is an inner class of SplashActivity, so this qualified super call binds the
        // span to the given activity instance.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity.getBaseContext(), BrowserActivity.class);
        intent.putExtra("title", "《服务协议及隐私政策》");
        intent.putExtra("url", ProtocolUrls.userProtocolUrl);
        this.activity.startActivity(intent);
    }
}
