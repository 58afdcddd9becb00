/*
 * Loads saved practitioner qualification details into QualificationActivity. It fills the
 * certificate number, issuing body and validity date fields and clears the local image folder.
 * Then it requests the front and back document images, which ImageDownloadCallback places into
 * their slots.
 */
package com.selvevia.android.callmet.ui.activity;

import android.widget.Toast;

import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.bean.PractitionersInfo;
import com.selvevia.android.callmet.util.FileUtils;
import com.selvevia.android.callmet.util.JsonCallback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;

class QualificationInfoCallback extends JsonCallback<HttpResponse<PractitionersInfo>> {
    final QualificationActivity activity;

    QualificationInfoCallback(QualificationActivity qualificationActivity) {
        this.activity = qualificationActivity;
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        this.activity.showLoadingDialog();
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        this.activity.dismissLoadingDialog();
    }

    @Override
    public void onError(Call call, Exception exc, int id) {
        super.onError(call, exc, id);
        Toast.makeText(this.activity.getBaseContext(), "获取失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(HttpResponse<PractitionersInfo> httpResponse, int id) {
        PractitionersInfo data;
        // A null response, nonzero error or missing data returns silently and leaves the fields as
        // they were.
        if (httpResponse == null || httpResponse.getError() != 0 || (data = httpResponse.getData()) == null) {
            return;
        }
        this.activity.idEdit.setText(data.getCertificateNo());
        this.activity.certificationEdit.setText(data.getNetworkCarIssueOrganization());
        this.activity.startDateEdit.setText(data.getNetworkCarProofOn());
        this.activity.endDateEdit.setText(data.getNetworkCarProofOff());
        // Earlier downloads under this fixed path are removed before new ones are requested, so
        // the slots are refilled from the server copies.
        File file = new File("/sdcard/temp/qualificationpic");
        if (file.exists()) {
            FileUtils.deleteRecursively(file);
        }
        // The second and third arguments pair a name with a slot index: "0" and 0 for the front,
        // "1" and 1 for the back.
        this.activity.requestDocumentImage(data.getQualificationPic(), "0", 0);
        this.activity.requestDocumentImage(data.getQualificationPicBack(), "1", 1);
    }
}
