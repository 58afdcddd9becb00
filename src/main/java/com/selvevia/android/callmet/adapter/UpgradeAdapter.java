/*
 * Binds each upgrade rule to a row of item_i_upgrade through MultiTypeAdapter, setting the rule's
 * name and a state icon chosen from its result code.
 */
package com.selvevia.android.callmet.adapter;

import android.content.Context;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.UpgradeState;

import java.util.List;

public class UpgradeAdapter extends MultiTypeAdapter<UpgradeState.DataBean> {
    public UpgradeAdapter(Context context, List<UpgradeState.DataBean> list) {
        super(context, list);
    }

    @Override
    public void convert(AdapterViewHolder holder, int position, UpgradeState.DataBean item) {
        holder.setText(R.id.textNameIUpgrade, item.getRuleName());
        // Result codes 1 and 0 each have their own icon, and every other value shares icon_3006.
        // An icon is set on every bind, so a recycled row never keeps a stale state.
        if (item.getResult() == 1) {
            holder.setImageResource(R.id.ivStateIUpgrade, R.mipmap.icon_3_pass_not);
        } else if (item.getResult() == 0) {
            holder.setImageResource(R.id.ivStateIUpgrade, R.mipmap.icon_3_pass);
        } else {
            holder.setImageResource(R.id.ivStateIUpgrade, R.mipmap.icon_3006);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_i_upgrade;
    }
}
