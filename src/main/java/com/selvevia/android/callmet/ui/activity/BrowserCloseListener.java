/*
 * Click handler that closes the browser activity by finishing it, whichever view was clicked.
 */
package com.selvevia.android.callmet.ui.activity;

import android.view.View;

/**
 * 关闭浏览器页面
 */
class BrowserCloseListener implements View.OnClickListener {
    final BrowserActivity activity;

    BrowserCloseListener(BrowserActivity browserActivity) {
        activity = browserActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
