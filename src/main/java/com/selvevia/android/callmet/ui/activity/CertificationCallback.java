/*
 * Submits a department choice for CertificationActivity and, on success, copies the chosen
 * department name and id onto the current user. It parses the body itself with Gson and a type
 * token rather than through JsonCallback.
 */
package com.selvevia.android.callmet.ui.activity;

import android.widget.Toast;

import com.google.gson.Gson;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

class CertificationCallback extends Callback<HttpResponse> {
    final CertificationActivity activity;
    /**
     * Kept as a string and parsed to int only after the server accepts the submission.
     */
    final String departmentId;
    final String departmentName;

    CertificationCallback(CertificationActivity certificationActivity, String departmentId, String departmentName) {
        this.activity = certificationActivity;
        this.departmentId = departmentId;
        this.departmentName = departmentName;
    }

    @Override
    public HttpResponse parseNetworkResponse(Response response, int id) throws Exception {
        // A non-2xx response yields null, which onResponse ignores without any toast.
        if (response.isSuccessful()) {
            String string = response.body().string();
            return (HttpResponse) new Gson().fromJson(string, new HttpResponseTypeToken(this).getType());
        }
        return null;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        e.printStackTrace();
        Toast.makeText(this.activity, "提交失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(HttpResponse httpResponse, int id) {
        if (httpResponse != null) {
            if (httpResponse.getError() == 0) {
                // Integer.parseInt throws NumberFormatException if departmentId is not a decimal
                // integer, before either user field is changed.
                int parseInt = Integer.parseInt(this.departmentId);
                this.activity.getCurrentUser().setDepartmentName(this.departmentName);
                this.activity.getCurrentUser().setDepartmentId(parseInt);
                return;
            }
            // A nonzero error shows the server message as a short toast.
            Toast.makeText(this.activity, httpResponse.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
