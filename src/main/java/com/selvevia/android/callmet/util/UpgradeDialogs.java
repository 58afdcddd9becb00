/*
 * Drives the version check and upgrade dialog. checkVersion skips the request while
 * DownloadService reports a download in progress; otherwise it posts this app's version and hands
 * a VersionInfo or null to the callback through VersionCheckCallback. showUpgradeDialog fills in
 * the version and release notes and wires the update and cancel listeners. For updateType 2 it
 * also hides cancel, blocks outside-touch dismissal and routes keys to UpgradeKeyListener.
 */
package com.selvevia.android.callmet.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import lib.core.base.common.callback.DistanceCallback;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.adapter.VersionAdapter;
import com.selvevia.android.callmet.bean.VersionInfo;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.service.DownloadService;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UpgradeDialogs {
    static Handler handler;

    public static Dialog createLoadingDialog(Context context) {
        final Dialog dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setContentView(R.layout.dialog_progress_loading);
        // The loading dialog cannot be closed by touching outside it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static void checkVersion(Activity activity, DistanceCallback<VersionInfo> callback) {
        // The null check lets this run before any DownloadService instance exists.
        if (DownloadService.getInstance() != null && DownloadService.getInstance().downloading) {
            Toast.makeText(activity, "APP下载中,请稍后...", Toast.LENGTH_SHORT).show();
            return;
        }
        // The request sends the fixed type "5" and this app's version name.
        OkHttpUtils.post().url(AppManager.serverUrl + "checkAppVersion").addParams("type", "5")
                .addParams("version", AndroidUtils.getVersionName(activity))
                .build().execute(new VersionCheckCallback(callback));
    }


    public static void showUpgradeDialog(Activity activity, VersionInfo info) {
        if (info == null) return;
        Dialog dialog = new Dialog(activity, R.style.DialogStyle);
        dialog.setContentView(R.layout.dialog_upgrade);
        TextView tvVersion = (TextView) dialog.findViewById(R.id.tv_version_number);
        ListView listView = (ListView) dialog.findViewById(R.id.lv_description);
        TextView button = (TextView) dialog.findViewById(R.id.tv_update);
        ImageView imageView = (ImageView) dialog.findViewById(R.id.iv_cancel);
        List<String> list = new ArrayList<>();
        // Release notes arrive as one string with entries separated by semicolons, each shown as a
        // list row; a trailing semicolon adds no empty row because String.split drops trailing
        // empty strings.
        list.addAll(Arrays.asList(info.getDescription().split(";")));
        listView.setAdapter(new VersionAdapter(activity, list));
        tvVersion.setText(info.getVersion());
        button.setOnClickListener(new UpgradeClickListener(activity, info, button, dialog));
        imageView.setOnClickListener(new DismissClickListener(dialog));
        if (info.updateType == 2) {
            dialog.setCanceledOnTouchOutside(false);
            imageView.setVisibility(View.GONE);
            // The key listener consumes every key, including back, so keys cannot close a
            // forced-update dialog.
            dialog.setOnKeyListener(new UpgradeKeyListener(button, activity));
        }
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Stretches the dialog to the full display width in pixels.
        params.width = point.x;
        dialog.getWindow().setAttributes(params);
        try {
            // The dialog is not shown if the activity is finishing, and any exception from show is
            // printed rather than thrown.
            if (!activity.isFinishing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
