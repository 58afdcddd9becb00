/*
 * Handles the reply to a home address upload for PersonalActivity. A null reply, a non-zero error
 * code or a network error shows a failure toast. On success the result is logged, and for update
 * type 1 the new location is cached in the app's user info.
 */
package com.selvevia.android.callmet.ui.activity;

import android.widget.Toast;

import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.util.JsonCallback;
import com.selvevia.android.callmet.util.LogUtils;

import okhttp3.Call;

class HomeAddressUploadCallback extends JsonCallback<HttpResponse> {
    final PersonalActivity activity;
    final int updateType;
    final String location;

    HomeAddressUploadCallback(PersonalActivity activity, int updateType, String location) {
        this.activity = activity;
        this.updateType = updateType;
        this.location = location;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // A network error is a failed upload, shown with the same toast.
        e.printStackTrace();
        onResponse(null, id);
    }

    @Override
    public void onResponse(HttpResponse response, int id) {
        if (response == null || response.getError() != 0) {
            Toast.makeText(activity.getBaseContext(), "家庭地址" + "上传失败!", Toast.LENGTH_SHORT).show();

        } else {
            LogUtils.logInfo("地址修改成功:", response.isSuccess() + "");
            // Other update types only log on success and leave the cached user info unchanged.
            if (updateType == 1) {
                AppManager.getInstance().getUserInfo().setElocation(location);
            }
        }
    }
}
