/*
 * Handles the result of saving mode settings. A zero error code shows a success toast and closes
 * the activity; otherwise the server message is shown if it is non-empty. This callback adds no
 * loading dialog.
 */
package com.selvevia.android.callmet.ui.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.bean.ModeInfo;
import com.selvevia.android.callmet.util.JsonCallback;

class ModeSetSaveCallback extends JsonCallback<HttpResponse<ModeInfo>> {
    final ModeSetActivity activity;

    ModeSetSaveCallback(ModeSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResponse<ModeInfo> response, int id) {
        if (null != response) {
            if (response.getError() == 0) {
                Toast.makeText(activity.getBaseContext(), "模式设置成功", Toast.LENGTH_SHORT).show();
                activity.finish();
            } else if (!TextUtils.isEmpty(response.getMessage())) {
                Toast.makeText(activity.getBaseContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
