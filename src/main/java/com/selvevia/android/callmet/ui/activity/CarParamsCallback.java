/*
 * Handles the car-parameters query for DrivingLicenseActivity. A loading dialog is shown before
 * the request and dismissed after it, on success or error. The body is read as a string only for a
 * successful HTTP response and is then parsed into CarParamsInfo with fastjson. One vehicle entry
 * is chosen from the result. Its price, wheelbase, displacement and emission standard go into
 * activity fields, and its color, brand, standard, seat and family names go into the activity's
 * views. A failed network call shows "查询失败", and a rejected payload shows its reason.
 */
package com.selvevia.android.callmet.ui.activity;

import com.alibaba.fastjson.JSON;
import com.selvevia.android.callmet.bean.CarParamsInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

class CarParamsCallback extends Callback<String> {

    final DrivingLicenseActivity activity;

    CarParamsCallback(DrivingLicenseActivity drivingLicenseActivity) {
        activity = drivingLicenseActivity;
    }

    @Override
    public void onResponse(String response, int id) {
        if (response != null) {
            CarParamsInfo info = JSON.parseObject(response, CarParamsInfo.class);
            // The payload is accepted when error_code is 0 or a result is present. For example,
            // error_code 5 with a non-null result is still used. Otherwise the reason is shown as
            // a toast.
            if (info != null && (info.error_code == 0 || info.result != null)) {
                CarParamsInfo.ResultBean params = info.result;
                if (params != null) {
                    List<CarParamsInfo.ResultBean.VehicleListBean> list = params.vehicleList;
                    if (list != null && list.size() > 0) {
                        CarParamsInfo.ResultBean.VehicleListBean parmsItem;
                        if (list.size() == 1) {
                            // 一条数据,直接设置值
                            parmsItem = list.get(0);
                        } else {
                            // 多条数据,取最后两条中价格较高的一条
                            int index = 0;
                            // index is reset to i - 1 on each pass, so only the last comparison
                            // counts. Example: prices [300, 100, 200] give index 0 at i=1, then
                            // index 1 at i=2, where 100 < 200 moves it to 2. The entry chosen has
                            // price 200. Equal prices keep the second-to-last entry.
                            for (int i = 1; i < list.size(); i++) {
                                index = i - 1;
                                CarParamsInfo.ResultBean.VehicleListBean k1 = params.vehicleList.get(index);
                                CarParamsInfo.ResultBean.VehicleListBean k2 = params.vehicleList.get(i);
                                if (k1.listPrice < k2.listPrice) {
                                    index = i;
                                }
                            }
                            parmsItem = list.get(index);
                        }
                        if (parmsItem != null) {
                            activity.listPrice = parmsItem.listPrice;
                            activity.wheelbase = parmsItem.wheelbase;
                            activity.displacement = parmsItem.displacement;
                            activity.effluentStandard = parmsItem.effluentStandard;
                            activity.setTextString(activity.carColorText, parmsItem.vehicleColor);
                            activity.setTextString(activity.brandNameView, parmsItem.brandName);
                            activity.setTextString(activity.standardNameView, parmsItem.standardName);
                            activity.setTextString(activity.seatView, parmsItem.seat);
                            activity.setTextString(activity.familyNameView, parmsItem.familyName);
                        }
                    }
                }
            } else if (info != null) {
                activity.showToast(info.reason);
            }
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // The dialog still closes, because onAfter runs after the error.
        activity.showToast("查询失败");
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
    public String parseNetworkResponse(Response response, int id) throws Exception {
        // Non-success responses return null, which onResponse skips without showing any message.
        if (response != null && response.isSuccessful()) {
            return response.body().string();
        }
        return null;
    }

}
