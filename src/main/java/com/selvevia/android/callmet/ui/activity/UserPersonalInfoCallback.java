/*
 * Fills the personal page header from the profile reply with the level, name, vehicle model, plate
 * and document image. This happens only when the reply has error 0 and data that is not null.
 */
package com.selvevia.android.callmet.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.bean.MyInfo;
import com.selvevia.android.callmet.util.JsonCallback;

import okhttp3.Call;

class UserPersonalInfoCallback extends JsonCallback<HttpResponse<MyInfo>> {
    final UserPersonalActivity activity;

    UserPersonalInfoCallback(UserPersonalActivity userPersonalActivity) {
        this.activity = userPersonalActivity;
    }

    /**
     * Network errors are only printed; the base class onError is not called, and no toast or view
     * change follows.
     */
    public void onError(Call call, Exception e, int id) {
        e.printStackTrace();
    }

    public void onResponse(HttpResponse<MyInfo> response, int id) {
        if (response != null && response.getError() == 0 && response.getData() != null) {
            MyInfo info = response.getData();
            this.activity.levelView.setText(info.getLevel());
            this.activity.nameView.setText(info.getRealName());
            // An empty brand hides the model view, and the text is still set afterwards.
            if (TextUtils.isEmpty(info.getBrand())) {
                this.activity.modelsView.setVisibility(View.GONE);
            }
            this.activity.modelsView.setText(info.getBrand());
            this.activity.licensePlateView.setText(info.getNo());
            this.activity.loadDocumentImage(info.getIcon());
        }
    }
}
