package com.selvevia.android.callmet.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.adapter.ScheduleAdapter;
import com.selvevia.android.callmet.express.trip.TripItemBean;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.selvevia.android.callmet.util.HttpUtils;

import java.util.ArrayList;

/**
 * Lists the trips passed in the "datas" extra and lets the driver appeal one of them or open its
 * details. initView must run before initData, because initData adds the extra's items to the trips
 * list that initView creates. ScheduleAdapter, in mode 1, receives this activity as its click
 * listener. onClick treats the tag of a tapped textH02 view as an adapter position, looks up that
 * trip and posts an appeal for its id. Tapping a row closes any open CancellationOrderActivity and
 * opens a new one with that row's trip.
 */
public class AppealCenterActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView listView;
    private TextView ratioTipView;
    private TextView virtualNumberView;
    ScheduleAdapter adapter;
    private ArrayList<TripItemBean> trips;
    private int pageNum = 1;
    /**
     * Set to the position of the last trip an appeal was sent for.
     */
    int selectedPosition;

    @Override
    public void initData(Bundle savedInstanceState) {
        ArrayList<TripItemBean> tripItems = (ArrayList<TripItemBean>) getIntent().getSerializableExtra(
                "datas");
        // The caller must supply the "datas" extra, because addAll needs a non-null list.
        trips.addAll(tripItems);
        adapter = new ScheduleAdapter(this, trips, 1);
        adapter.setClickListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        listView.setOnItemClickListener(this);
        virtualNumberView.setOnClickListener(this);
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_appeal_center;
    }

    @Override
    public void initTopBar(View view, TextView leftView, TextView titleView, TextView rightView) {
        titleView.setText("申诉中心");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        listView = (ListView) findViewById(R.id.tr_listView);
        virtualNumberView = (TextView) findViewById(R.id.textBoHao);
        ratioTipView = (TextView) findViewById(R.id.textRatioTip);
        trips = new ArrayList<>();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.textH02) {
            // The tag is converted to a string and parsed as an int position. It is then passed to
            // adapter.getItem to find the trip.
            selectedPosition = Integer.parseInt(view.getTag() + "");
            TripItemBean itemBean = (TripItemBean) adapter.getItem(selectedPosition);
            // 申诉订单
            appealOrder(itemBean.id);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 查看详情
        AppManager.getInstance().finishActivities(CancellationOrderActivity.class);
        Intent intent = new Intent(this, CancellationOrderActivity.class);
        intent.putExtra("data", adapter.getItem(position));
        startActivity(intent);
    }

    /**
     * 申诉
     */
    private void appealOrder(String orderId) {
        // Sends the order id as the form field "id" to the "appealOrder" endpoint. The response is
        // handled by AppealCallback.
        HttpUtils.postForm("appealOrder", HttpUtils.buildParams("id", orderId), new AppealCallback(this));
    }

}
