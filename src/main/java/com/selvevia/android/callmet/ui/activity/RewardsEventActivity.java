/*
 * Shows reward activities under two tabs, in progress and history, which share one ListView and
 * one RewardsAdapter. initData fills each list with 20 entries that have a fixed title and shows
 * the in-progress list. onClick swaps the adapter's data when the other tab is tapped. The
 * selected state of the two tab TextViews is the only record of which tab is active, and
 * updateEmptyState reads it to choose between the list and an empty-prompt layout. Pull refresh
 * and item taps are handed to RewardsRefreshCallback and RewardsItemClickListener.
 */
package com.selvevia.android.callmet.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.adapter.RewardsAdapter;
import com.selvevia.android.callmet.bean.RewardsInfo;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.xlf.nrl.NsRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 奖励活动
 */
public class RewardsEventActivity extends BaseActivity {

    private TextView underwayTab;
    private TextView historyTab;
    private NsRefreshLayout refreshLayout;
    private ListView listView;
    private LinearLayout emptyLayout;
    private ImageView emptyImage;
    private TextView emptyText;

    /**
     * Both lists are created in initData and stay null until then.
     */
    private List<RewardsInfo> underwayList;
    private List<RewardsInfo> historyList;
    private RewardsAdapter adapter;

    @Override
    public int initLayoutId() {
        return R.layout.activity_rewards_event;
    }

    @Override
    public void initTopBar(View layoutBack, TextView tvBarLeft, TextView tvBarMid, TextView tvBarRight) {
        tvBarMid.setText("奖励活动");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        underwayTab = (TextView) this.findViewById(R.id.tv_underway);
        // The in-progress tab starts out selected, and the empty prompt starts out hidden below.
        underwayTab.setSelected(true);
        historyTab = (TextView) this.findViewById(R.id.tv_history);
        refreshLayout = (NsRefreshLayout) this.findViewById(R.id.nrl_activity);
        listView = (ListView) this.findViewById(R.id.lv_activity);
        emptyLayout = (LinearLayout) this.findViewById(R.id.ll_prompt);
        emptyLayout.setVisibility(View.GONE);
        emptyImage = (ImageView) this.findViewById(R.id.iv_prompt);
        emptyText = (TextView) this.findViewById(R.id.tv_prompt);
        // The adapter is built with whatever underwayList holds at this point; initData later
        // gives it the filled list through setRewards.
        adapter = new RewardsAdapter(this, underwayList);
        listView.setAdapter(adapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        underwayList = new ArrayList<>();
        historyList = new ArrayList<>();
        // Each list gets exactly 20 items, so with this data the empty prompt never appears.
        for (int i = 0; i < 20; i++) {
            RewardsInfo rewards = new RewardsInfo();
            rewards.setTitle("大重庆高峰翻倍奖,进行中...");
            underwayList.add(rewards);
        }
        for (int i = 0; i < 20; i++) {
            RewardsInfo rewards = new RewardsInfo();
            rewards.setTitle("大重庆高峰翻倍奖,历史...");
            historyList.add(rewards);
        }
        adapter.setRewards(underwayList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        underwayTab.setOnClickListener(this);
        historyTab.setOnClickListener(this);
        refreshLayout.setRefreshLayoutController(new RewardsRefreshCallback(this));
        listView.setOnItemClickListener(new RewardsItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_underway:
                // Tapping the tab that is already selected does nothing. Otherwise the selection
                // flips first, so updateEmptyState sees the new tab before the adapter's data is
                // switched.
                if (!underwayTab.isSelected()) {
                    underwayTab.setSelected(true);
                    historyTab.setSelected(false);
                    updateEmptyState();
                    adapter.setRewards(underwayList);
                    adapter.notifyDataSetChanged();
                }
                return;
            case R.id.tv_history:
                if (!historyTab.isSelected()) {
                    underwayTab.setSelected(false);
                    historyTab.setSelected(true);
                    updateEmptyState();
                    adapter.setRewards(historyList);
                    adapter.notifyDataSetChanged();
                }
                return;
        }
    }

    /**
     * Only the selected tab's list decides what is shown. A non-empty list shows the ListView and
     * hides the prompt; an empty or null list hides the ListView and shows that tab's own icon and
     * text. If neither tab is selected, nothing changes.
     */
    private void updateEmptyState() {
        if (underwayTab != null && underwayTab.isSelected()) {
            // 更新进行中列表
            if (underwayList != null && underwayList.size() > 0) {
                listView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                emptyImage.setImageResource(R.mipmap.icon_2014);
                emptyText.setText("暂无奖励活动");
            }
        } else if (historyTab != null && historyTab.isSelected()) {
            // 更新历史活动列表
            if (historyList != null && historyList.size() > 0) {
                listView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                emptyImage.setImageResource(R.mipmap.icon_2013);
                emptyText.setText("暂无历史活动奖励");
            }
        }
    }
}
