/*
 * Loads the driver's profile into the user info screen. The loading dialog is shown before the
 * request and dismissed after it. A reply with error 0 stores its data on the activity, and data
 * that is not null fills the name, vehicle model, plate, city and phone views.
 */
package com.selvevia.android.callmet.ui.activity;

import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.bean.MyInfo;
import com.selvevia.android.callmet.util.JsonCallback;

import okhttp3.Request;

class UserInfoLoadCallback extends JsonCallback<HttpResponse<MyInfo>> {
    final UserInfoActivity activity;

    UserInfoLoadCallback(UserInfoActivity userInfoActivity) {
        this.activity = userInfoActivity;
    }

    public void onAfter(int id) {
        super.onAfter(id);
        this.activity.dismissLoadingDialog();
    }

    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        this.activity.showLoadingDialog();
    }

    public void onResponse(HttpResponse<MyInfo> httpResponse, int id) {
        if (httpResponse != null && httpResponse.getError() == 0) {
            // myInfo is overwritten even when the data is null; in that case the views keep
            // showing their earlier text.
            this.activity.myInfo = httpResponse.getData();
            if (this.activity.myInfo != null) {
                this.activity.nameView.setText(this.activity.myInfo.getRealName());
                this.activity.modelsView.setText(this.activity.myInfo.getBrand());
                this.activity.licensePlateView.setText(this.activity.myInfo.getNo());
                this.activity.cityView.setText(this.activity.myInfo.getRegCity());
                this.activity.phoneView.setText(this.activity.myInfo.getPhoneNo());
            }
        }
    }
}
