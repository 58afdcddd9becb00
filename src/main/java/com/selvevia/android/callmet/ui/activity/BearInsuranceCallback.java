/*
 * Fetches saved insurance details for the undertaker screen, fills its five text fields and then
 * downloads the stored insurance image. The loading dialog is open during the request and closes
 * on both success and error.
 */
package com.selvevia.android.callmet.ui.activity;

import android.widget.Toast;

import com.selvevia.android.callmet.bean.BearInfo;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.FileUtils;
import com.selvevia.android.callmet.util.JsonCallback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;

class BearInsuranceCallback extends JsonCallback<HttpResponse<BearInfo>> {

    final UndertakerActivity activity;

    BearInsuranceCallback(UndertakerActivity activity) {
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
    public void onResponse(HttpResponse<BearInfo> response, int id) {
        // All three checks must pass. Any other reply, including a nonzero error, leaves the form
        // untouched without a message.
        if (response != null && response.getError() == 0 && response.getData() != null) {
            BearInfo info = response.getData();
            activity.insureEdit.setText(info.getInsuranceName());
            activity.plateEdit.setText(info.getNo());
            activity.policyEdit.setText(info.getInsuranceNuber());
            activity.startDateEdit.setText(info.getInsuranceStartTime());
            activity.endDateEdit.setText(info.getInsuranceStopTime());

            // Any earlier files under this directory are deleted recursively before the new
            // download starts.
            File file = new File("/sdcard/temp/bear/");
            if(file.exists()){
                FileUtils.deleteRecursively(file);
            }
            // The string "0" is passed straight to the activity's download method along with the
            // image reference from the reply.
            activity.downloadDocumentImage(info.getInsuranceImage(), "0");
        }
    }
}
