/*
 * Fills TransportActivity's road transport form from the server reply, then fetches its two
 * document pictures. A loading dialog is open for the request and a failed call shows an error
 * toast. A reply that is not successful or has no data changes nothing.
 */
package com.selvevia.android.callmet.ui.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.bean.RoadInfo;
import com.selvevia.android.callmet.util.FileUtils;
import com.selvevia.android.callmet.util.JsonCallback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;

class RoadInfoCallback extends JsonCallback<HttpResponse<RoadInfo>> {
    final TransportActivity activity;

    RoadInfoCallback(TransportActivity activity) {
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
    public void onResponse(HttpResponse<RoadInfo> response, int id) {
        if (null == response) {
            return;
        }
        if (response.getError() == 0 && null != response.getData()) {
            RoadInfo roadInfo = response.getData();
            activity.ownerEdit.setText(roadInfo.getDcompanyName());
            activity.plateEdit.setText(roadInfo.getNo());
            activity.colourEdit.setText(roadInfo.getLicenseColor());
            // An empty vehicle attribute keeps the car type view's current text instead of
            // clearing it.
            if (!TextUtils.isEmpty(roadInfo.getTransAttribute()))
                activity.carTypeView.setText(roadInfo.getTransAttribute());
            activity.seatEdit.setText(roadInfo.getPassengerNum());
            activity.sizeEdit.setText(roadInfo.getSize());
            activity.organEdit.setText(roadInfo.getTransAgency());
            activity.issuingEdit.setText(roadInfo.getCertificate());
            activity.dateEdit.setText(roadInfo.getTransDateStop());
            // Any earlier contents of the road temp folder are removed before the two downloads
            // start.
            File dir = new File("/sdcard/temp/road/");
            if (dir.exists()) {
                FileUtils.deleteRecursively(dir);
            }
            // The front picture is requested with name "0" and index 0, and the back with "1" and
            // index 1, which keeps the two images apart.
            activity.downloadDocumentImage(roadInfo.getRoadTransportPic(),
                    "0", 0);
            activity.downloadDocumentImage(roadInfo.getRoadTransportPicBack(), "1", 1);
        }
    }
}
