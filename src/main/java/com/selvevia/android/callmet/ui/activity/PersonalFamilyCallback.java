/*
 * Handles a family-info request for PersonalActivity. The loading dialog is shown in onBefore and
 * dismissed in onAfter. On a successful reply with data, getElocation is written to the
 * home-address item.
 */
package com.selvevia.android.callmet.ui.activity;

import com.selvevia.android.callmet.bean.FamilyInfo;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.JsonCallback;

import okhttp3.Request;

class PersonalFamilyCallback extends JsonCallback<HttpResponse<FamilyInfo>> {
    final PersonalActivity activity;

    PersonalFamilyCallback(PersonalActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Closes the loading dialog opened in onBefore once the call completes.
        activity.dismissLoadingDialog();
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        activity.showLoadingDialog();
    }

    @Override
    public void onResponse(HttpResponse<FamilyInfo> response, int id) {
        // A null reply, a nonzero error code or missing data leaves the home-address item as it
        // was.
        if (response == null || response.getError() != 0) {
            return;
        }
        FamilyInfo familyInfo = response.getData();
        if (familyInfo == null) {
            return;
        }
        activity.homeAddressItem.setText(familyInfo.getElocation());
    }
}
