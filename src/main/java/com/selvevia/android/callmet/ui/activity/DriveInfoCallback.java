/*
 * Fills DrivingLicenceActivity's licence form from the server and starts downloading the two
 * certificate images. The loading dialog opens in onBefore and closes in onAfter, and a request
 * failure shows a toast. When the response has error 0 and data, the text fields are set, the
 * local picture folder is cleared, and the front and back image URLs go to the activity's
 * downloadImage with names "0" and "1" and indexes 0 and 1.
 */
package com.selvevia.android.callmet.ui.activity;

import android.widget.Toast;

import com.selvevia.android.callmet.bean.DriveInfo;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.FileUtils;
import com.selvevia.android.callmet.util.JsonCallback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;

class DriveInfoCallback extends JsonCallback<HttpResponse<DriveInfo>> {

    final DrivingLicenceActivity activity;

    DriveInfoCallback(DrivingLicenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        activity.showLoadingDialog();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        Toast.makeText(activity.getBaseContext(), "获取失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(HttpResponse<DriveInfo> driveInfoHttpResponse, int i) {
        // A null response, a nonzero error or a response without data changes nothing.
        if (driveInfoHttpResponse != null && driveInfoHttpResponse.getError() == 0) {
            if (driveInfoHttpResponse.getData() != null) {
                DriveInfo info = driveInfoHttpResponse.getData();
                activity.nameInput.setText(info.getRealName());
                activity.numberInput.setText(info.getLicenseNo());
                activity.vehicleTypeInput.setText(info.getLicenseType());
                activity.firstDateInput.setText(info.getGetNetworkCarProofDate());
                activity.startDateInput.setText(info.getDriverLicenseOn());
                activity.endDateInput.setText(info.getDriverLicenseOff());
                String dirPath = "/sdcard/temp/picture/";
                File dir = new File(dirPath);
                // The folder is removed only if it exists, and this happens before either download
                // is started.
                if (dir.exists()) FileUtils.deleteRecursively(dir);
                String front = info.getCertPic();
                activity.downloadImage(front, "0", 0);
                String back = info.getCertPicBack();
                activity.downloadImage(back,"1",1);
            }
        }
    }
}
