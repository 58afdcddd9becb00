/*
 * Binds each trip record into one row of the trip list, choosing which status badges, fee texts
 * and action buttons appear from the trip's numeric state and string flags. convert first hides
 * and clears every optional view, then applies a cancellation block, a payment block and a points
 * block in turn. The payment block can overwrite the status text set by the cancellation block.
 * The appeal and payment-reminder buttons carry their row position as a tag and share one click
 * listener, which must be set before binding for them to respond.
 */
package com.selvevia.android.callmet.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.express.trip.TripItemBean;

import java.util.List;

/**
 * 我的行程
 */

public class ScheduleAdapter extends MultiTypeAdapter<TripItemBean> {
    /**
     * Receives taps from both the appeal and the payment-reminder buttons; the view id tells them
     * apart and the tag gives the row position.
     */
    private View.OnClickListener clickListener;
    /**
     * Assigned only in the constructor, so every row of one adapter takes the same title branch; 1
     * shows a fixed heading at 18sp instead of the time.
     */
    private int mode = 0;
    /**
     * Public so callers can turn the date line off for all rows. When true, a row with an empty
     * createDate still hides it.
     */
    public boolean showDate = true;

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public ScheduleAdapter(Context context, List data) {
        super(context, data);
    }

    /**
     * mode：1-成交率申诉
     */
    public ScheduleAdapter(Context context, List data, int mode) {
        super(context, data);
        this.mode = mode;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_my_schedule;
    }

    @Override
    public void convert(AdapterViewHolder holder, final int position, TripItemBean data) {
        TextView tvTime = holder.getView(R.id.textTime);
        TextView tvH01 = holder.getView(R.id.textH01);
        TextView tvH02 = holder.getView(R.id.textH02);
        TextView tvH03 = holder.getView(R.id.textH03);
        TextView tvH04 = holder.getView(R.id.textH04);
        TextView tvSiJiNull = holder.getView(R.id.textSiJiNull);
        //呼豆
        TextView callBean = holder.getView(R.id.textCallBean);
        TextView tvUnPayFee = holder.getView(R.id.textUnPayFee);

        // Every optional view starts hidden and the compensation text is cleared, so the branches
        // below only switch on what applies and a reused row keeps nothing from another trip.
        tvH01.setVisibility(View.GONE);
        tvH02.setVisibility(View.GONE);
        tvH03.setVisibility(View.GONE);
        tvH04.setVisibility(View.GONE);
        tvUnPayFee.setVisibility(View.GONE);
        holder.setVisible(R.id.textLine, false);
        tvSiJiNull.setText("");
        tvSiJiNull.setVisibility(View.GONE);
        if (showDate) {
            if (!TextUtils.isEmpty(data.createDate)) {
                holder.setText(R.id.textDate, data.createDate);
                holder.setVisible(R.id.textDate, true);
            } else {
                holder.setVisible(R.id.textDate, false);
            }
        } else {
            holder.setVisible(R.id.textDate, false);
        }

        if (mode == 1) {
            tvTime.setText("成交率申诉");
            tvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        } else {
            tvTime.setText(data.time);
        }
        // State 100 shows a closed badge. States -1, -2 and -22 take the cancellation path, where
        // cancelPeople 1 or 2 picks the passenger or driver label and any other value leaves the
        // badge hidden.
        if (data.state == 100) {
            tvH03.setText("已关闭");
            tvH03.setVisibility(View.VISIBLE);
        } else if (data.state == -1 ||
                data.state == -2 || data.state == -22) {
            if (TextUtils.equals(data.cancelPeople, "1")) {
                tvH03.setText("乘客取消");
                tvH03.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(data.cancelPeople, "2")) {
                tvH03.setText("司机取消");
                tvH03.setVisibility(View.VISIBLE);
            } else {
                tvH03.setVisibility(View.GONE);
            }
            // 取消后有责任判断
            if (TextUtils.equals(data.isDuty, "1")) {
                // Reached only when isDuty is 1. The compensation line is added only when the
                // passenger is at fault and typePayFor is 1. It is highlighted with a not-credited
                // note while isPayFor is 0. A dutyPeople value other than 1 or 2 still shows the
                // fault badge, with an empty role.
                String role = "";
                if (TextUtils.equals(data.dutyPeople, "1")) {
                    role = "乘客";
                    if (TextUtils.equals(data.typePayFor, "1")) {
                        tvSiJiNull.setText(data.isPayFor == 0 ? Html.fromHtml("空驶补偿\t\t<font color= '#4e92f7'>¥" + data.payFor + "未到账</font>") : "空驶补偿\t\t¥" + data.payFor);
                        tvSiJiNull.setVisibility(View.VISIBLE);
                    }
                } else if (TextUtils.equals(data.dutyPeople, "2")) {
                    role = "司机";
                }

                tvH01.setText(role + "有责");
                tvH01.setVisibility(View.VISIBLE);
            }

            //0：无成交率申述 , 1：可以申述，2：申诉中，3：申诉失败，4：申诉成功
            if (TextUtils.equals(data.stateAppeal, "0")) {
                tvH02.setVisibility(View.GONE);
            } else if (TextUtils.equals(data.stateAppeal, "1")) {
                tvH02.setVisibility(View.VISIBLE);
                tvH02.setText("申诉");
                // The tag lets the shared listener find which trip was tapped. Appeal states 2 to
                // 4 show greyed labels with the listener removed, and 0 or an unknown value leaves
                // the button hidden.
                tvH02.setTag(position);
                tvH02.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.color_interaction));
                tvH02.setOnClickListener(clickListener);
            } else if (TextUtils.equals(data.stateAppeal, "2")) {
                tvH02.setVisibility(View.VISIBLE);
                tvH02.setText("申诉中");
                tvH02.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.color_999999));
                tvH02.setOnClickListener(null);
            } else if (TextUtils.equals(data.stateAppeal, "3")) {
                tvH02.setVisibility(View.VISIBLE);
                tvH02.setText("申诉失败");
                tvH02.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.color_999999));
                tvH02.setOnClickListener(null);
            } else if (TextUtils.equals(data.stateAppeal, "4")) {
                tvH02.setText("申诉成功");
                tvH02.setVisibility(View.VISIBLE);
                tvH02.setOnClickListener(null);
                tvH02.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.color_999999));
            }
            // The separator line appears once a fault or appeal badge is visible.
            if (tvH01.getVisibility() == View.VISIBLE
                    || tvH02.getVisibility() == View.VISIBLE) {
                holder.setVisible(R.id.textLine, true);
            }
        }
        //起点
        String sLocation = data.sLocation;
        // Start names longer than 8 characters are cut to their first 8, so a 10-character name
        // keeps characters 0 to 7.
        if (!TextUtils.isEmpty(sLocation) && sLocation.length() > 8) {
            holder.setText(R.id.textAreaStart, sLocation.substring(0, 8));
        } else {
            holder.setText(R.id.textAreaStart, sLocation);
        }
        //目的地
        holder.setText(R.id.textAreaEnd, data.eLocation);
        // State 60 paid in cash shows the cash fee as completed. State 60 paid otherwise, and
        // state -22, fall to the last branch. States 7 and 8 show completed with the cash or
        // online fee, 1 to 6 show in progress, and states such as -1 or -2 add nothing here.
        if (data.state == 60 && data.strIsCash == 1) {
            //现金支付
            tvH03.setText("¥" + data.actFee + "\t已完成\t现金支付");
            tvH03.setVisibility(View.VISIBLE);
        } else if (data.state != 60 && data.state != -22) {
            if (data.state == 7
                    || data.state == 8) {
                if (data.strIsCash == 1) {
                    //现金支付
                    tvH03.setText("¥" + data.actFee + "\t已完成\t现金支付");
                } else {
                    tvH03.setText("¥" + data.daccountFee + "\t已完成\t在线支付");
                }
                tvH03.setVisibility(View.VISIBLE);
            } else if (data.state > 0 && data.state <= 6) {
                //进行中
                tvH03.setText("进行中");
                tvH03.setVisibility(View.VISIBLE);
            }
        } else {
            // State -22 never shows the unpaid fee but still gets the reminder handling below.
            if (data.state != -22) {
                tvUnPayFee.setText(Html.fromHtml("<font color= '#4e92f7'>¥" + data.daccountFee + "\t未支付</font>"));
                tvUnPayFee.setVisibility(View.VISIBLE);
            }
            // The separator is switched on first and hidden again only when stateCollection is 0,
            // so a missing or unknown value leaves it showing.
            holder.setVisible(R.id.textLine, true);
            /* 共用状态0：无状态,1：可以催款，2：催款中，3：催款失败，4：催款成功*/
            if (TextUtils.equals(data.stateCollection, "0")) {
                tvH04.setVisibility(View.GONE);
                holder.setVisible(R.id.textLine, false);
            } else if (TextUtils.equals(data.stateCollection, "1")) {
                tvH04.setText("催款");
                tvH04.setVisibility(View.VISIBLE);
                // As with the appeal button, the row position travels in the tag for the shared
                // listener.
                tvH04.setTag(position);
                tvH04.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.color_interaction));
                tvH04.setOnClickListener(clickListener);
            } else if (TextUtils.equals(data.stateCollection, "2")) {
                tvH04.setText("催款中");
                tvH04.setVisibility(View.VISIBLE);
                tvH04.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.gray_999999));
                tvH04.setOnClickListener(null);
            } else if (TextUtils.equals(data.stateCollection, "3")) {
                tvH04.setText("催款失败");
                tvH04.setVisibility(View.VISIBLE);
                tvH04.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.gray_999999));
                tvH04.setOnClickListener(null);
                holder.setVisible(R.id.textLine, true);
            } else if (TextUtils.equals(data.stateCollection, "4")) {
                tvH04.setText("催款成功");
                tvH04.setVisibility(View.VISIBLE);
                tvH04.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.gray_999999));
                tvH04.setOnClickListener(null);
            }
        }
        // When the status badge also shows, the reminder button gets a 12-pixel left padding;
        // otherwise the padding is reset to zero so a reused row drops the old inset.
        if (tvH04.getVisibility() == View.VISIBLE) {
            if (tvH03.getVisibility() == View.VISIBLE) {
                int dp = 12;
                tvH04.setPadding(dp, 0, 0, 0);
            } else {
                tvH04.setPadding(0, 0, 0, 0);
            }
        }

        //呼豆
        if (data.callBean < 0) {
            // A negative count already carries its minus sign (-5 shows as -5 in red), a positive
            // one gets an explicit plus (3 shows as +3), and zero hides the view.
            callBean.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.red_ff2e31));
            callBean.setText(data.callBean + "呼豆");
            callBean.setVisibility(View.VISIBLE);
        } else if (data.callBean > 0) {
            callBean.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.color_interaction));
            callBean.setText("+" + data.callBean + "呼豆");
            callBean.setVisibility(View.VISIBLE);
        } else {
            callBean.setVisibility(View.GONE);
        }
    }
}
