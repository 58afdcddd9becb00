/*
 * Handles an intent whose "data" extra is a list of BitmapInfo. The list is stored on the
 * activity, and the zoomed file of the first entry is checked and handed to uploadAvatar.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.selvevia.android.callmet.bean.BitmapInfo;

import java.io.File;
import java.util.List;

import lib.core.base.common.callback.ReceiveCallback;

class UserInfoImageSelectReceiver implements ReceiveCallback {
    final UserInfoActivity activity;

    UserInfoImageSelectReceiver(final UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (intent != null) {
            // bitmapList is overwritten for every non-null intent, and becomes null when the extra
            // is absent.
            this.activity.bitmapList = (List<BitmapInfo>) intent.getSerializableExtra("data");
            if (this.activity.bitmapList != null && this.activity.bitmapList.size() > 0) {
                final File file = new File(this.activity.bitmapList.get(0).getZoomPath());
                // Only the first entry is uploaded. If its path is missing or names a directory,
                // the upload is skipped without notice.
                if (file.exists() && file.isFile()) {
                    this.activity.uploadAvatar(file);
                }
            }
        }
    }
}
