/*
 * Handles one of several image uploads started from VehicleActivity, each identified by its type
 * code. Each success decrements the activity's shared uploadCount, and the success that brings it
 * to zero calls submitCarInfo to send the vehicle details. Any failure, including a network error
 * routed into onResponse, resets headIconChanged, closes the loading dialog and toasts which image
 * failed.
 */
package com.selvevia.android.callmet.ui.activity;

import android.widget.Toast;

import com.google.gson.Gson;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

class VehicleUploadCallback extends Callback<HttpResponse> {

    final VehicleActivity activity;
    final int type;

    VehicleUploadCallback(VehicleActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // After a success the dialog closes only once uploadCount is zero, so it stays open while
        // other uploads are pending; a failed upload closes it in onResponse.
        if (activity.uploadCount == 0) activity.dismissLoadingDialog();
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        activity.showLoadingDialog();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        e.printStackTrace();
        // A network or parse error is a failed upload, shown as one.
        onResponse(null, id);
    }

    @Override
    public void onResponse(HttpResponse httpResponse, int id) {
        // An upload counts only when error is 0 and isSuccess also holds.
        if (httpResponse == null || httpResponse.getError() != 0 || !httpResponse.isSuccess()) {
            activity.headIconChanged = false;
            activity.dismissLoadingDialog();
            String title = "";
            // Types 7 and 8, or any other unlisted code, leave the title empty, so the toast shows
            // only the failure text; type 3 prefixes the licence label.
            switch (type) {
                case 1:
                    title = "身份证正面,";
                    break;
                case 2:
                    title = "身份证背面,";
                    break;
                case 3:
                    title = "驾驶证正副本,";
                    break;
                case 4:
                    title = "行车证正副本,";
                    break;
                case 5:
                    title = "手持身份证照片,";
                    break;
                case 6:
                    title = "车辆照片,";
                    break;
                case 9:
                    title = "用户头像,";
                    break;
            }
            Toast.makeText(activity.getBaseContext(), title + "上传失败!", Toast.LENGTH_SHORT).show();
        } else {
            // uploadCount must equal the number of uploads before they start; with 3 uploads, the
            // third success takes it from 1 to 0 and triggers the submit.
            activity.uploadCount--;
            if (activity.uploadCount == 0) {
                activity.submitCarInfo();
            }
        }
    }

    @Override
    public HttpResponse parseNetworkResponse(Response response, int id) throws Exception {
        // A non-2xx status returns null, which onResponse reports as a failure for this type.
        if (response.isSuccessful()) {
            String jsonStr = response.body().string();
            return new Gson().fromJson(jsonStr, new ResponseTypeToken(this).getType());
        }
        return null;
    }
}
