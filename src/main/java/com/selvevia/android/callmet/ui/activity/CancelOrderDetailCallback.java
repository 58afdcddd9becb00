/*
 * Handles the order-detail reply for CancelOrderDoneActivity and fills that screen's start and end
 * address, customer phone tail and avatar views. After the views are filled it calls
 * CancelOrderDoneActivity.callShowCancelInfo. If the order is appointed, it also sends a follow-up
 * order-list query. Otherwise it sets the shared static LocationTracker.sourceMode to 0. A null
 * reply, a nonzero error code or missing data returns early, so none of the views change and
 * callShowCancelInfo is not reached.
 */
package com.selvevia.android.callmet.ui.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.bean.OrderInfo;
import com.selvevia.android.callmet.bean.UserInfo;
import com.selvevia.android.callmet.express.push.service.LocationTracker;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.util.CommonUtils;
import com.selvevia.android.callmet.util.JsonCallback;
import com.selvevia.android.callmet.util.LogUtils;
import com.selvevia.android.callmet.view.CircleTransformation;
import com.zhy.http.okhttp.OkHttpUtils;

class CancelOrderDetailCallback extends JsonCallback<HttpResponse<OrderInfo>> {
    /**
     * Screen whose package-visible views this callback writes into directly; it also supplies the
     * current user for the follow-up query.
     */
    final CancelOrderDoneActivity activity;

    CancelOrderDetailCallback(CancelOrderDoneActivity activity){
        this.activity = activity;
    }

    /**
     * Sends the same listOrder query as MainActivity.loadOrderList: page 1 of 10, newest first,
     * state "20". It is skipped when there is no user or no token, and CancelDoneUnfinishedOrderCallback
     * handles the reply.
     */
    private void requestOrderList() {
        UserInfo user = activity.getCurrentUser();
        if (user == null) {
            return;
        }
        if (TextUtils.isEmpty(AppManager.getInstance().getToken())) {
            return;
        }
        OkHttpUtils.post()
                .url(AppManager.serverUrl + "listOrder")
                .addParams("token", AppManager.getInstance().getToken())
                .addParams("orderBy", "desc")
                .addParams("type", String.valueOf(user.getType()))
                .addParams("state", "20")
                .addParams("driverId", String.valueOf(user.getId()))
                .addParams("page", String.valueOf(1))
                .addParams("pageSize", String.valueOf(10))
                .build()
                .execute(new CancelDoneUnfinishedOrderCallback(this));
    }

    @Override
    public void onResponse(HttpResponse<OrderInfo> response, int id) {
        // Logs the whole reply as JSON before any check, so failed replies are logged as well.
        LogUtils.logDebug("取消后获取订单详情==--", JSON.toJSONString(response));
        // An error code of 0 means success; any other code, like a null reply, stops here before
        // any view is touched.
        if (response == null || response.getError() != 0) {
            return;
        }
        OrderInfo orderInfo = response.getData();
        if (orderInfo == null) {
            return;
        }
        // Only one branch runs: appointed orders get the list query, and only non-appointed orders
        // reset LocationTracker.sourceMode, leaving it unchanged on the appointed path.
        if (orderInfo.isAppoint()) {
            requestOrderList();
        } else {
            LocationTracker.sourceMode = 0;
        }


        // 始发地
        activity.startAddressView.setText(orderInfo.getSlocation());
        activity.endAddressView.setText(orderInfo.getElocation());
        String phoneNo = orderInfo.getmPhoneNo();
        // Only the last four characters are shown, so a number ending in 1234 appears as "尾号1234".
        // A missing or shorter number is shown as it is.
        String tail = phoneNo == null ? "" : phoneNo.substring(Math.max(0, phoneNo.length() - 4), phoneNo.length());
        activity.customerPhoneView.setText("尾号" + tail);
        // 加载乘客头像
        try {
            // With a null or empty phone number no image request is made, so the avatar view keeps
            // whatever it already shows.
            if (!TextUtils.isEmpty(orderInfo.getmPhoneNo())) {
                DrawableTypeRequest<String> thumbnail = Glide.with(activity)
                        .load(CommonUtils.getHeadIconUrlByPhone(orderInfo.getmPhoneNo()));
                // The request is configured in place: it is cropped by CircleTransformation, and
                // the same icon serves as placeholder while loading and as fallback on error.
                thumbnail.transform(new CircleTransformation(activity));
                thumbnail.placeholder(R.mipmap.icon_1014);
                thumbnail.error(R.mipmap.icon_1014);
                // DiskCacheStrategy.ALL keeps both the downloaded source and the transformed
                // result on disk, so returning to this screen can reuse the circular avatar.
                thumbnail.diskCacheStrategy(DiskCacheStrategy.ALL);
                thumbnail.into(activity.customerHeadView);
            }
        } catch (Exception ex) {
            // Any exception while building the image request is printed and swallowed, so the
            // cancel information below is still shown.
            ex.printStackTrace();
        }

        // Runs last, after every view above has been filled from the same orderInfo.
        CancelOrderDoneActivity.callShowCancelInfo(activity, orderInfo);
    }
}
