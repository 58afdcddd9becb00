/*
 * Handles the reply to an address upload started from SettingActivity. On success it copies the
 * edited address text into the shared user info held by AppManager. On any failure it shows a
 * toast naming which address failed.
 */
package com.selvevia.android.callmet.ui.activity;

import android.widget.Toast;

import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.util.JsonCallback;

import okhttp3.Call;

class AddressSaveCallback extends JsonCallback<HttpResponse> {
    final SettingActivity activity;
    /**
     * 1 selects the start address field and slocation, and 2 selects the end address field and
     * elocation. Any other value stores nothing on success and is labelled as the home address on
     * failure.
     */
    final int addressType;

    AddressSaveCallback(SettingActivity activity, int addressType) {
        this.activity = activity;
        this.addressType = addressType;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        e.printStackTrace();
        // A network error is a failed upload, shown with the same toast.
        onResponse(null, id);
    }

    @Override
    public void onResponse(HttpResponse response, int id) {
        // Success needs a non-null response whose error code is 0; anything else, including the
        // null passed from onError, takes the toast branch.
        if (response != null && response.getError() == 0) {
            System.out.println("地址修改成功:" + response.isSuccess());
            if (addressType == 1) {
                // The text is read from the activity's field when the reply arrives, not from what
                // was sent with the request.
                AppManager.getInstance().getUserInfo()
                        .setSlocation(activity.startAddressText.getText().toString());
            } else if (addressType == 2) {
                AppManager.getInstance().getUserInfo()
                        .setElocation(activity.endAddressText.getText().toString());
            }
        } else {
            String addressLabel = (addressType == 2) ? "工作地址" : "家庭地址";
            Toast.makeText(activity.getBaseContext(), addressLabel + "上传失败!", Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
