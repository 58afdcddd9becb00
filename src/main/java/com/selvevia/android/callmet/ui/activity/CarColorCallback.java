/*
 * Fetches the body colour choices for DrivingLicenseActivity and keeps the loading dialog up while
 * the request runs. When httpResponse.zero() holds and there is at least one row, the colours are
 * appended to the activity's list and its colour view is refreshed. Otherwise the server message
 * is toasted, or a fixed text when there is no response at all.
 */
package com.selvevia.android.callmet.ui.activity;

import com.selvevia.android.callmet.bean.CarColorInfo;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.JsonCallback;

import okhttp3.Request;

class CarColorCallback extends JsonCallback<HttpResponse<CarColorInfo>> {

    final DrivingLicenseActivity activity;

    CarColorCallback(DrivingLicenseActivity activity) {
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
    public void onResponse(HttpResponse<CarColorInfo> httpResponse, int i) {
        if (httpResponse == null) {
            activity.showToast("未获取到车身颜色数据");
            return;
        }
        if (httpResponse.zero() && httpResponse.getRows() != null && httpResponse.getRows().size() != 0) {
            activity.colors.addAll(httpResponse.getRows());
            activity.refreshColorView();
        } else {
            activity.showToast(httpResponse.getMessage());
        }
    }
}
