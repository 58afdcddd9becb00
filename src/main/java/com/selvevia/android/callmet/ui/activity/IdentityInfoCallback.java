/*
 * Loads the driver's stored identity data and fills IdentityCardActivity's form with it. The
 * loading dialog is shown in onBefore and dismissed in onAfter, and a short failure toast appears
 * on error. On success the text fields are filled, the local identity image folder is deleted if
 * present, and three image downloads are started through the activity's downloadDocumentImage.
 */
package com.selvevia.android.callmet.ui.activity;

import android.widget.Toast;

import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.bean.IdentityInfo;
import com.selvevia.android.callmet.util.FileUtils;
import com.selvevia.android.callmet.util.JsonCallback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;

class IdentityInfoCallback extends JsonCallback<HttpResponse<IdentityInfo>> {

    final IdentityCardActivity activity;

    IdentityInfoCallback(IdentityCardActivity activity) {
        this.activity = activity;
    }

    public void onAfter(int id) {
        super.onAfter(id);
        this.activity.dismissLoadingDialog();
    }

    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        this.activity.showLoadingDialog();
    }

    public void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        Toast.makeText(this.activity.getBaseContext(), "获取失败", Toast.LENGTH_SHORT).show();
    }

    public void onResponse(HttpResponse<IdentityInfo> response, int id) {
        // Only error code 0 with non-null data counts as success; any other reply leaves the form
        // untouched and shows no message.
        if (response != null && response.getError() == 0 && response.getData() != null) {
            IdentityInfo data = response.getData();
            this.activity.nameEdit.setText(data.getRealName());
            this.activity.nationalityEdit.setText(data.getDriverNation());
            this.activity.birthEdit.setText(data.getDriverBirthday());
            this.activity.addressEdit.setText(data.getDriverAddress());
            this.activity.identifierNoEdit.setText(data.getLicenseNo());
            this.activity.validEdit.setText(data.getIdenStop());
            // Gender code 1 shows 男 and 2 shows 女; any other value leaves the sex field as it was.
            if (data.getGender() == 1) {
                this.activity.sexEdit.setText("男");
            } else if (data.getGender() == 2) {
                this.activity.sexEdit.setText("女");
            }
            // The folder is removed only when it exists, and always before the downloads below are
            // started.
            File file = new File("/sdcard/temp/identity/");
            if (file.exists()) {
                FileUtils.deleteRecursively(file);
            }
            // Front, back and selfie images go to slots 0, 1 and 2, and each slot number is also
            // passed as a string.
            this.activity.downloadDocumentImage(data.getPicFront(), "0", 0);
            this.activity.downloadDocumentImage(data.getPicBack(), "1", 1);
            this.activity.downloadDocumentImage(data.getSelfPic(), "2", 2);
        }
    }
}
