/*
 * Fills the confirm-money screen from an order-detail reply, with the loading dialog shown before
 * the request and hidden after it. With error code 0 and data present, it sets the amount, an
 * order-type label, the cost adapter's distance, duration and items, and the visibility of the
 * slide control. The fee-details text is updated only when the activity has no orderFlag. A
 * non-zero error shows the server message; a null reply or null data leaves the screen unchanged.
 */
package com.selvevia.android.callmet.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.bean.OrderInfo;
import com.selvevia.android.callmet.util.JsonCallback;
import com.selvevia.android.callmet.util.LogUtils;

import okhttp3.Request;

class OrderDetailCallback extends JsonCallback<HttpResponse<OrderInfo>> {
    final ConfirmMoneyActivity activity;

    OrderDetailCallback(final ConfirmMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfter(final int id) {
        super.onAfter(id);
        this.activity.dismissLoadingDialog();
    }

    @Override
    public void onBefore(final Request request, final int id) {
        super.onBefore(request, id);
        this.activity.showLoadingDialog();
    }

    @Override
    public void onResponse(final HttpResponse<OrderInfo> httpResponse, final int id) {
        LogUtils.logDebug("发起收款详情==--", JSON.toJSONString(httpResponse));
        if (httpResponse != null) {
            if (httpResponse.getError() == 0) {
                final OrderInfo data = httpResponse.getData();
                if (data != null) {
                    this.activity.moneyText.setText(data.costD);
                    final int type = data.getType();
                    // Type 11 gets its own label and types 1 to 6 map to labels; any other type
                    // leaves the previous label in place.
                    if (type != 11) {
                        switch (type) {
                            case 6: {
                                this.activity.orderTypeText.setText("机场专车订单");
                                break;
                            }
                            case 5: {
                                this.activity.orderTypeText.setText("出租车订单");
                                break;
                            }
                            case 4: {
                                this.activity.orderTypeText.setText("快巴订单");
                                break;
                            }
                            case 3: {
                                this.activity.orderTypeText.setText("货的订单");
                                break;
                            }
                            case 2: {
                                this.activity.orderTypeText.setText("拼车、快车订单");
                                break;
                            }
                            case 1: {
                                this.activity.orderTypeText.setText("专车订单");
                                break;
                            }
                        }
                    }
                    else {
                        this.activity.orderTypeText.setText("经济专车订单");
                    }
                    // Concatenating with an empty string turns both values into text for the
                    // adapter.
                    this.activity.costAdapter.distance = "" + data.getDistance();
                    this.activity.costAdapter.duration = "" + data.getDuration();
                    this.activity.costAdapter.setItems(data.detailsD);
                    // This call must come after the field and item updates so the list redraws
                    // with the new values.
                    this.activity.costAdapter.notifyDataSetChanged();
                    // Only state 6 shows the slide control. Every other state retitles the page
                    // and hides the control, which leaves a bill view with nothing to collect.
                    if (data.getState() == 6) {
                        this.activity.slideUnlock.setVisibility(View.VISIBLE);
                    }
                    else {
                        this.activity.tv_bar_title.setText("账单明细");
                        this.activity.slideUnlock.setVisibility(View.GONE);
                    }
                    // TextUtils.isEmpty is true for both null and empty; when orderFlag has text,
                    // moneyDetailsText keeps its current visibility.
                    if (TextUtils.isEmpty(this.activity.orderFlag)) {
                        // The details are shown for an appointment order or an order to or from
                        // the airport; a plain non-airport order hides them.
                        if (!data.isAppoint() && !data.isToAirport() && !data.isFromAirport()) {
                            this.activity.moneyDetailsText.setVisibility(View.GONE);
                        }
                        else {
                            this.activity.moneyDetailsText.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            else {
                Toast.makeText(this.activity, httpResponse.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
