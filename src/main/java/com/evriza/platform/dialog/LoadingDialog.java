/*
 * Dialog that fills the screen with a LoadingView and an optional message, both looked up in
 * onCreate from the inflated layout.
 */
package com.evriza.platform.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;

import com.evriza.platform.Layout;
import com.evriza.platform.Style;
import com.evriza.platform.ViewIds;
import com.evriza.platform.widget.LoadingView;

public class LoadingDialog extends Dialog {
    private TextView messageView;
    private LoadingView loadingView;
    private String message;
    private int backgroundRes;

    public LoadingDialog(Context context, int loadingResId) {
        super(context, Style.common_dialog2);
        // Zero means keep the layout's own background on the LoadingView; onCreate applies the id
        // only when it is non-zero.
        this.backgroundRes = loadingResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layout.dialog_progress_loading);
        // Runs after setContentView so the window covers the whole screen instead of taking the
        // theme's size.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        messageView = (TextView) findViewById(ViewIds.progress_txt);
        loadingView = (LoadingView) findViewById(ViewIds.progress_bar);
        if (messageView != null && !TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
        if (loadingView != null && backgroundRes != 0) {
            loadingView.setBackgroundResource(backgroundRes);
        }
    }
}
