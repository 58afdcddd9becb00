/*
 * Lists withdrawal records, each row showing the amount between two localized labels, the trade
 * time and a status description. setWithdrawals replaces the list and refreshes the view itself.
 * getView translates the server's status string first to a numeric code and then to display text.
 * Rows are inflated only when no reusable view is passed in, and their text views are cached in a
 * holder on the view's tag.
 */
package com.selvevia.android.callmet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evriza.platform.util.ResourceUtil;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.WithDrawInfo;

import java.util.List;

public class WithdrawAdapter extends BaseAdapter {
    private Context context;

    private List<WithDrawInfo> withdrawals;

    public WithdrawAdapter(Context context) {
        this.context = context;
    }

    /**
     * Calls notifyDataSetChanged right away, so callers need no separate refresh; passing null
     * leaves zero rows.
     */
    public void setWithdrawals(List<WithDrawInfo> withdrawals) {
        this.withdrawals = withdrawals;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (withdrawals != null) {
            return withdrawals.size();
        }
        return 0;
    }

    @Override
    public WithDrawInfo getItem(int position) {
        // Returns null instead of throwing when no list has been set, and getView checks for that
        // before binding.
        if (withdrawals != null) {
            return withdrawals.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WithDrawInfo withdraw = getItem(position);
        WithdrawHolder holder = null;
        if (convertView == null) {
            holder = new WithdrawHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_cash_register, parent, false);
            holder.amountView = (TextView) convertView.findViewById(R.id.tv_withdrawals);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.statusView = (TextView) convertView.findViewById(R.id.tv_apply);
            convertView.setTag(holder);
        } else {
            holder = (WithdrawHolder) convertView.getTag();
        }
        if (withdraw != null) {
            // No separators are added, so an amount of 50 reads as the withdrawal label, then 50,
            // then the currency label.
            String amount = ResourceUtil.getString(R.string.withdrawal) + withdraw.amount + ResourceUtil.getString(R.string.yuan);
            holder.amountView.setText(amount);
            holder.timeView.setText(withdraw.tradeTime);
            // Starting at -1 means a status the first switch does not match exactly, including a
            // different letter case, keeps -1 and falls through the second switch.
            int resultCode = -1;
            String status = withdraw.status;
            switch (status) {
                case "INIT":
                    resultCode = 0;
                    break;
                case "PROCESSING":
                    resultCode = 1;
                    break;
                case "SUCCESS":
                    resultCode = 2;
                    break;
                case "FAIL":
                    resultCode = 3;
                    break;
                case "CANCEL":
                    resultCode = 4;
                    break;
                case "REFUND":
                    resultCode = 5;
                    break;
                case "CLOSE":
                    resultCode = 6;
                    break;
            }
            // The default label covers both code 0 (INIT) and -1. For example, FAIL maps to 3 and
            // then to the failed label, while an unknown string keeps the applying label.
            String statusDesc = "申请中";
            switch (resultCode) {
                case 1:
                    statusDesc = "提现中";
                    break;
                case 2:
                    statusDesc = "提现成功";
                    break;
                case 3:
                    statusDesc = "提现失败";
                    break;
                case 4:
                    statusDesc = "交易撤销";
                    break;
                case 5:
                    statusDesc = "交易退款";
                    break;
                case 6:
                    statusDesc = "提现关闭";
                    break;
            }
            holder.statusView.setText(statusDesc);
        }
        return convertView;
    }

    class WithdrawHolder {
        TextView amountView;
        TextView timeView;
        TextView statusView;
    }
}
