/*
 * Shows a web page in an AgentWeb view, taking the URL and title from intent extras. It passes the
 * activity's resume, pause and destroy to AgentWeb's lifecycle. The page can call this activity
 * under the name "html_contact_activity"; a "phone" request checks the CALL_PHONE permission and
 * then shows a dialog with the number. finish walks back through web history before it closes the
 * screen. A new intent with a data URI loads that URI in the same view.
 */
package com.selvevia.android.callmet.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;

public class BrowserActivity extends BaseActivity {

    private AgentWeb mAgentWeb;


    /**
     * Request code for the CALL_PHONE permission request in callUP.
     */
    private final int request_code_call_phone = 2;


    @Override
    protected void onResume() {
        // mAgentWeb is created in initView, so these lifecycle calls assume initView has finished.
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
    }

    @Override
    public void initTopBar(View topBarView, TextView leftButton, TextView titleView, TextView rightButton) {
        titleView.setText(getIntent().getStringExtra("title"));
        leftButton.setOnClickListener(new BrowserCloseListener(this));
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        LinearLayout layout = (LinearLayout) findViewById(R.id.base_browse_ll);
        AgentWeb.CommonBuilder builder = AgentWeb
                .with(this)
                .setAgentWebParent(layout,
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator();


        // The page reaches this activity under that name; on current WebView versions only methods
        // marked @JavascriptInterface are callable.
        builder.addJavascriptInterface("html_contact_activity", this
        );
        mAgentWeb = builder.createAgentWeb()

                .ready()

                .go(getIntent().getStringExtra("url"));

        // Geolocation data goes in the app's private "geolocation" directory.
        mAgentWeb.getWebCreator().getWebView().getSettings().setGeolocationDatabasePath(this
                .getDir("geolocation", Context.MODE_PRIVATE).getPath());

    }

    public void loadUrl(String url) {
        mAgentWeb.getWebCreator().getWebView().loadUrl(url);
    }

    @JavascriptInterface
    public void functionName(String url) {
        // The first and last characters are dropped and the rest is split on colons. For example
        // "[phone:12345]" gives ["phone", "12345"], so params[1] is the number. Other first words
        // are ignored.
        String[] params = url.substring(1, url.length() - 1).split(":");
        if (TextUtils.equals(params[0], "phone")) {
            // The page calls this on the WebView's bridge thread; the dialog needs the main thread.
            final String phone = params[1];
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callUP(phone);
                }
            });
        }
    }

    /**
     * Without the permission this call only requests it and shows no dialog. With it, a dialog
     * shows the number with cancel and call buttons.
     */
    private void callUP(final String phone) {
        // 检查是否获得了权限（Android6.0运行时权限）
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            // 没有获得授权，申请授权
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CALL_PHONE},
                    request_code_call_phone);
        } else {


            final Dialog dialog = new Dialog(this, R.style.DialogStyle);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_telephonet, null);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_call = (TextView) view.findViewById(R.id.tv_call);
            TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
            tv_name.setText("" + phone);
            tv_cancel.setOnClickListener(new BrowserDialogDismissListener(this, dialog));

            // The call button gets the number and the dialog, so its listener can act on the
            // number and close the dialog.
            tv_call.setOnClickListener(new CopyTextClickListener(this, phone, dialog));
            dialog.setContentView(view);
            Point point = new Point();
            getWindowManager().getDefaultDisplay().getSize(point);
            // The attributes object is changed in place before show, making the dialog as wide as
            // the display in pixels.
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = point.x;
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only the data URI is used; other extras of the new intent are ignored, and getIntent
        // still returns the first intent.
        if (intent != null) {
            if (intent.getData() != null) {
                loadUrl(intent.getData().toString());
            }

        }
    }

    public void clearDiskCache() {
        AgentWebConfig.clearDiskCache(this);
    }

    @Override
    public void finish() {
        // Closes the activity only when AgentWeb's back reports no page step was taken, so the
        // back button first goes back through web history.
        if (!mAgentWeb.back()) {
            super.finish();
        }
    }
}
