/*
 * Handles the reply to submitting the authentication material, with the activity's loading dialog
 * open for the duration of the request. A "0" result marks every entry in statusList as "1" and
 * reloads the check state. Results "1" and "4" each show a failure toast.
 */
package com.selvevia.android.callmet.ui.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.selvevia.android.callmet.bean.AuditStatusInfo;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.JsonCallback;

import okhttp3.Call;
import okhttp3.Request;

class AuthSubmitCallback extends JsonCallback<HttpResponse<AuditStatusInfo>> {

    final AuthenticationActivity activity;

    AuthSubmitCallback(AuthenticationActivity activity) {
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
        // The failure is logged and reported with a toast, and the loading dialog still closes
        // through onAfter.
        e.printStackTrace();
        Toast.makeText(activity, "提交失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(HttpResponse<AuditStatusInfo> response, int id) {
        if (response != null) {
            // result is compared as a string. TextUtils.equals accepts a null result, which
            // matches no branch, so nothing is shown.
            if (TextUtils.equals(response.getResult(), "0")) {
                // Entries are overwritten in place, so the list keeps its size and order before
                // loadCheckState runs.
                for (int i = 0; i < activity.statusList.size(); i++) {
                    activity.statusList.set(i, "1");
                }
                activity.loadCheckState();
            } else if (TextUtils.equals(response.getResult(), "1")) {
                Toast.makeText(activity, "提交失败", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.equals(response.getResult(), "4")) {
                Toast.makeText(activity, "系统异常", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
