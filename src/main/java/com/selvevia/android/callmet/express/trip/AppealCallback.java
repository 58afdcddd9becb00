/*
 * Response handler for an appeal request. On success it hides the loading indicator and opens the
 * adapter's reminder dialog for the captured item. On failure it hides loading and toasts the
 * error text.
 */
package com.selvevia.android.callmet.express.trip;

import com.evriza.platform.base.BaseResponseBean;
import com.evriza.platform.util.JsonCallback;
import com.evriza.platform.util.ToastUtil;

class AppealCallback extends JsonCallback<BaseResponseBean> {
    final TripNestedListAdapter adapter;
    final TripItemBean bean;

    AppealCallback(TripNestedListAdapter adapter, Object tag, TripItemBean bean) {
        super(tag);
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onParsed(BaseResponseBean convert) {
        // The parsed response body is not read here; only the item's own number and appeal note
        // fill the dialog.
        adapter.activity.hideLoading();
        // Option 0 in ContactOptionListener dials bean.appealTel.
        adapter.showReminderDialog(adapter.activity, bean, "立即联系申诉专员专线", "申诉订单号：" + bean.no, bean.appealNote, 0);
    }

    @Override
    public void onFailure(int httpCode, String error) {
        adapter.activity.hideLoading();
        ToastUtil.show(adapter.activity, error);
    }
}
