/*
 * Response handler for a request that changes an item's state. On success it updates the item in
 * place and redraws the list; on failure it hides loading and toasts the error.
 */
package com.selvevia.android.callmet.express.trip;

import android.text.TextUtils;

import com.evriza.platform.base.BaseResponseBean;
import com.evriza.platform.util.JsonCallback;
import com.evriza.platform.util.ToastUtil;

class StateUpdateCallback extends JsonCallback<BaseResponseBean> {
    final TripNestedListAdapter adapter;
    final TripItemBean bean;

    StateUpdateCallback(TripNestedListAdapter adapter, Object tag, TripItemBean bean) {
        super(tag);
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onParsed(BaseResponseBean convert) {
        adapter.activity.hideLoading();
        // The bean is set to "2" locally instead of reloading, so notifyDataSetChanged redraws the
        // row from this value.
        bean.stateCollection = "2";
        adapter.notifyDataSetChanged();
        // A null body or empty message shows no toast.
        if (convert != null && !TextUtils.isEmpty(convert.message)) {
            ToastUtil.show(adapter.activity, convert.message);
        }
    }

    @Override
    public void onFailure(int httpCode, String error) {
        adapter.activity.hideLoading();
        ToastUtil.show(adapter.activity, error);
    }
}
