/*
 * Loads the audit status of each verification section for the authentication screen and shows each
 * one on its own label. The activity's loading dialog opens before the request and closes after
 * it, whether the request succeeds or fails. A successful reply rebuilds the activity's
 * statusList, which AuthSubmitCallback later overwrites after a submit. The reply's flag decides
 * whether the title-bar right button is shown as a submit button.
 */
package com.selvevia.android.callmet.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.selvevia.android.callmet.bean.AuditStatusInfo;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.JsonCallback;

import okhttp3.Call;
import okhttp3.Request;

class AuthAuditCallback extends JsonCallback<HttpResponse<AuditStatusInfo>> {

    final AuthenticationActivity activity;

    AuthAuditCallback(AuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // onAfter runs after either onResponse or onError, so the dialog closes on both paths.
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
    public void onResponse(HttpResponse<AuditStatusInfo> response, int id) {
        // There are four outcomes. A null body gives a generic query-failed toast, and a nonzero
        // error shows the server's message. Error 0 with null data leaves the screen unchanged.
        if (response != null) {
            if (response.getError() == 0) {
                if (response.getData() != null) {
                    AuditStatusInfo info = response.getData();
                    // Each status value is paired with one label, and applyStatus turns the value
                    // into that label's display.
                    activity.applyStatus(info.getJbxrz(), activity.tvBasic);
                    activity.applyStatus(info.getSfzrz(), activity.tvIdentity);
                    activity.applyStatus(info.getJszrz(), activity.tvDrive);
                    activity.applyStatus(info.getXszrz(), activity.tvTravel);
                    activity.applyStatus(info.getCyzgzrz(), activity.tvPractitioners);
                    activity.applyStatus(info.getDlyszrz(), activity.tvRoad);
                    activity.applyStatus(info.getCyzrxrz(), activity.tvUndertaker);
                    activity.applyStatus(info.getYhkrz(), activity.tvBrowser);
                    // The list is cleared first so repeated loads do not append duplicates. It
                    // ends with seven entries in this fixed order.
                    activity.statusList.clear();
                    activity.statusList.add(info.getJbxrz());
                    activity.statusList.add(info.getSfzrz());
                    activity.statusList.add(info.getJszrz());
                    activity.statusList.add(info.getXszrz());
                    activity.statusList.add(info.getCyzgzrz());
                    activity.statusList.add(info.getDlyszrz());
                    activity.statusList.add(info.getYhkrz());
                    // The button text is set to "提交" (submit) each time the button is shown, and
                    // the button is hidden when flag is false.
                    if (info.flag) {
                        activity.tv_bar_right.setText("提交");
                        activity.tv_bar_right.setVisibility(View.VISIBLE);
                    } else {
                        activity.tv_bar_right.setVisibility(View.GONE);
                    }
                }
            } else {
                activity.showToast(response.getMessage());
            }
        } else {
            activity.showToast("查询失败");
        }
    }
}
