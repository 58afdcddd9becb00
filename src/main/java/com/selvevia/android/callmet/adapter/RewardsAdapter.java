/*
 * Shows a list of rewards with one title per row and a divider under every row except the last. A
 * row is inflated only when no reusable view is passed in, and its child views are cached in a
 * holder kept in the view's tag, so recycled rows skip findViewById.
 */
package com.selvevia.android.callmet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.RewardsInfo;

import java.util.List;

public class RewardsAdapter extends BaseAdapter {

    private Context context;
    private List<RewardsInfo> rewards;

    public RewardsAdapter(Context context, List<RewardsInfo> rewards) {
        this.context = context;
        this.rewards = rewards;
    }

    /**
     * Swaps the list without notifying, so the caller must call notifyDataSetChanged for the list
     * to redraw.
     */
    public void setRewards(List<RewardsInfo> rewards) {
        this.rewards = rewards;
    }

    @Override
    public int getCount() {
        if (rewards != null) {
            return rewards.size();
        }
        return 0;
    }

    @Override
    public RewardsInfo getItem(int position) {
        return rewards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RewardsHolder holder = null;
        if (convertView == null) {
            holder = new RewardsHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_rewards, parent, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
            holder.lineView = convertView.findViewById(R.id.v_line);
            holder.container = (LinearLayout) convertView.findViewById(R.id.ll_item);
            convertView.setTag(holder);
        } else {
            holder = (RewardsHolder) convertView.getTag();
        }
        RewardsInfo reward = getItem(position);
        holder.titleView.setText(reward.getTitle());
        // Compares against the current count. For example, with three rewards only position 2
        // hides its divider. The else branch restores the divider because a reused row may have
        // been the last one earlier.
        if (getCount() == position + 1) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Holds the row's child views so they are looked up only once per inflated row.
     */
    class RewardsHolder {
        TextView titleView;
        TextView dateView;
        View lineView;
        LinearLayout container;
    }
}
