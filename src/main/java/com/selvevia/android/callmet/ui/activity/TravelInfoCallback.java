/*
 * Fills the vehicle licence screen from a saved record. A loading dialog brackets the request and
 * a network error toasts. A reply with error 0 and data copies each field into its view, clears
 * the local travel image folder and starts five image downloads. onAfter sets loadedFlag to 1 once
 * the query has finished, whatever its outcome.
 */
package com.selvevia.android.callmet.ui.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.bean.TravelInfo;
import com.selvevia.android.callmet.util.FileUtils;
import com.selvevia.android.callmet.util.JsonCallback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 查询行驶证信息
 */
class TravelInfoCallback extends JsonCallback<HttpResponse<TravelInfo>> {
    final DrivingLicenseActivity activity;

    TravelInfoCallback(DrivingLicenseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        activity.dismissLoadingDialog();
        // This runs after the dialog closes even when no data arrived, so loadedFlag marks a
        // finished query, not a successful one.
        activity.loadedFlag = 1;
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
    public void onResponse(HttpResponse<TravelInfo> response, int id) {
        // Any other reply, including a nonzero error or missing data, is ignored with no message.
        if (response != null && response.getError() == 0 && response.getData() != null) {
            TravelInfo travelInfo = response.getData();
            activity.plateNoView.setText(travelInfo.getNO());
            activity.vehicleTypeView.setText(travelInfo.getVehicleType());
            activity.attributeView.setText(travelInfo.getAttribute1());
            activity.ownerView.setText(travelInfo.getOWNER());
            activity.brandView.setText(travelInfo.getBrand());
            activity.modelView.setText(travelInfo.getModel());
            String dateStr = travelInfo.getRegisterDate();
            if (!TextUtils.isEmpty(dateStr)){
                // Keeps the first ten characters, so a stamp such as "2019-05-20 00:00:00" shows
                // as "2019-05-20"; shorter or empty strings are shown as they are.
                if (dateStr.length()>10){
                    dateStr=dateStr.substring(0,10);
                }
            }
            activity.registerDateView.setText(dateStr);
            activity.engineIdView.setText(travelInfo.getEngineId());
            activity.vinText.setText(travelInfo.getVIN());
            // Prefixing "" turns the count into text; passing an int to setText would be read as a
            // string resource id.
            activity.passengerNumView.setText("" + travelInfo.getPassengerNum());
            activity.employTypeView.setText(travelInfo.getEmployType());
            activity.descriptionView.setText(travelInfo.getDescription());

            // The old folder is deleted before the downloads below start, so images from an
            // earlier load are not mixed with new ones.
            File imageDir = new File("/sdcard/temp/travel/");
            if (imageDir.exists()) {
                FileUtils.deleteRecursively(imageDir);
            }
            // Three pass pictures go through the activity's downloadImage with flags "0" to "2"
            // and indices 0 to 2. Two vehicle pictures go through the static downloadPicture with
            // flags "3" and "4" and indices 0 and 1.
            activity.downloadImage(travelInfo.getPassPic(), "0", 0);
            activity.downloadImage(travelInfo.getPassPic1(), "1", 1);
            activity.downloadImage(travelInfo.getPassPicBack(), "2", 2);
            DrivingLicenseActivity.downloadPicture(activity, travelInfo.Picture, "3", 0);
            DrivingLicenseActivity.downloadPicture(activity, travelInfo.Picture1, "4", 1);
        }
    }
}
