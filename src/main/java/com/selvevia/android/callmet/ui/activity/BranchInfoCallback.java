/*
 * Loads the branch list into the activity and preselects the first row: its id goes to filialeId,
 * its name to branchName, and the name is shown in branchOfficeView. The loading dialog is shown
 * in onBefore and dismissed in onAfter.
 */
package com.selvevia.android.callmet.ui.activity;

import com.selvevia.android.callmet.bean.BranchInfo;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.JsonCallback;

import okhttp3.Request;

class BranchInfoCallback extends JsonCallback<HttpResponse<BranchInfo>> {
    final BasicActivity activity;

    BranchInfoCallback(BasicActivity basicActivity) {
        activity = basicActivity;
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        activity.showLoadingDialog();
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onResponse(HttpResponse<BranchInfo> response, int id) {
        if (response != null) {
            activity.branches = response.getRows();
            // A null or empty list leaves the previous selection untouched. For rows [{id 7, name
            // "A"}, …], filialeId becomes "7" and the label reads "A".
            if (activity.branches != null && activity.branches.size() > 0) {
                activity.filialeId = String.valueOf(activity.branches.get(0).getId());
                activity.branchName = activity.branches.get(0).getName();
                activity.branchOfficeView.setText(activity.branchName);
            }
        }
    }
}
