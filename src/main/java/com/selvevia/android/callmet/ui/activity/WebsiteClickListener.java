package com.selvevia.android.callmet.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

/**
 * Opens the web site shown in the tapped row in the in-app browser.
 */
class WebsiteClickListener implements View.OnClickListener {
    final ContactUsActivity activity;

    WebsiteClickListener(ContactUsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(this.activity, BrowserActivity.class);
        intent.putExtra("title", "网址");
        intent.putExtra("url", "http://" + ((TextView) v).getText());
        this.activity.startActivity(intent);
    }
}
