/*
 * Paged list of shared-car orders for one line, whose id and name come from intent extras read in
 * init. loadOrders posts listOrder with the driver, current location, page number and a page size
 * of 10, and OrderListCallback handles the reply. Pulling down resets to page 1; pulling up moves
 * to the next page and is enabled only while hasMore is true. Tapping a row's order button posts
 * confirmOrder for that row's order, with ShareResultCallback handling the reply.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.RowsInfo;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.xlf.nrl.NsRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MoreShareActivity extends BaseActivity implements NsRefreshLayout.NsRefreshLayoutController, NsRefreshLayout.NsRefreshLayoutListener {
    NsRefreshLayout refreshLayout;
    private ListView listView;
    private String lineName;
    private String lineId;

    String[] tabTitles;
    SharedPreferences orderPrefs;

    OrderAdapter adapter;
    List<RowsInfo> orders;
    /**
     * A 1-based page index, sent as the page parameter.
     */
    int pageNumber = 1;
    /**
     * False by default, so load-more stays off until something sets it.
     */
    boolean hasMore;

    @Override
    public void init() {
        super.init();
        // The extras are read here because initTopBar shows lineName and initData loads by lineId.
        lineId = getIntent().getStringExtra("lineId");
        lineName = getIntent().getStringExtra("lineName");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        orders = new ArrayList<>();
        orderPrefs = getSharedPreferences("order_info", MODE_PRIVATE);
        loadOrders(lineId);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {

    }

    @Override
    public void initTopBar(View leftView, TextView leftTextView, TextView rightTextView, TextView titleView) {
        rightTextView.setText(lineName);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        refreshLayout = (NsRefreshLayout) findViewById(R.id.nl_swipeRefreshLayout);
        refreshLayout.setRefreshLayoutController(this);
        refreshLayout.setRefreshLayoutListener(this);
        listView = (ListView) findViewById(R.id.lv_choicelist);
        // The adapter starts with no list, so it shows no rows until setOrders is called.
        adapter = new OrderAdapter(null, this);
        listView.setAdapter(adapter);
    }

    @Override
    public boolean isPullRefreshEnable() {
        return true;
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from the first page.
        pageNumber = 1;
        loadOrders(lineId);
    }

    @Override
    public boolean isPullLoadEnable() {
        return hasMore;
    }

    @Override
    public void onLoadMore() {
        // The page number is advanced before the request, so the request asks for the next page.
        pageNumber++;
        loadOrders(lineId);
    }

    class OrderAdapter extends BaseAdapter implements View.OnClickListener {
        private List<RowsInfo> orders;
        private Context context;

        public OrderAdapter(List<RowsInfo> orders, Context context) {
            this.orders = orders;
            this.context = context;
        }

        public void setOrders(List<RowsInfo> orders) {
            this.orders = orders;
        }

        @Override
        public int getCount() {
            // A null or empty list counts as zero rows.
            if (orders != null && orders.size() > 0) {
                return orders.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return orders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RowsInfo order = orders.get(position);
            ViewHolder viewHolder = null;
            View v = null;
            // Views are inflated once per row and cached in a ViewHolder stored in the view's tag,
            // so recycled rows skip the findViewById calls.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                v = LayoutInflater.from(context).inflate(R.layout.share_car_new1_item, parent, false);
                viewHolder.container = (LinearLayout) v.findViewById(R.id.linearLayout);
                viewHolder.ordersText = (TextView) v.findViewById(R.id.tv_orders);
                viewHolder.dateText = (TextView) v.findViewById(R.id.tv_date);
                viewHolder.timeText = (TextView) v.findViewById(R.id.tv_time);
                viewHolder.feeText = (TextView) v.findViewById(R.id.tv_fee);
                viewHolder.lineText = (TextView) v.findViewById(R.id.tv_line);
                viewHolder.passengerText = (TextView) v.findViewById(R.id.tv_passenger);
                viewHolder.newIcon = (ImageView) v.findViewById(R.id.iv_new);
                // The adapter itself handles clicks. The row position is written into the tags on
                // every bind because a recycled view can show a different position.
                viewHolder.ordersText.setOnClickListener(this);
                viewHolder.container.setOnClickListener(this);
                v.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
                v = convertView;
            }
            viewHolder.ordersText.setTag(position);
            viewHolder.container.setTag(position);

            long time = 0;
            // appointDate must match "yyyy-MM-dd HH:mm". If parsing fails, time stays 0 and the
            // row shows the epoch's date and time.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            try {
                time = dateFormat.parse(order.getAppointDate()).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String mdt = new SimpleDateFormat("MM-dd", Locale.CHINA).format(new Date(time));
            String hmt = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(time));
            viewHolder.dateText.setText(mdt);
            viewHolder.timeText.setText(hmt);
            viewHolder.feeText.setText("￥" + order.getFee());
            viewHolder.lineText.setText(order.getLineName());
            viewHolder.passengerText.setText(order.getOrderPerson() + "人");
            // The new-item icon is always hidden here.
            viewHolder.newIcon.setVisibility(View.GONE);
            return v;
        }

        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            // A missing tag becomes -1 and the click is ignored. Container clicks find their
            // order, but only tv_orders clicks act on it.
            int id = tag != null ? (Integer) tag : -1;
            RowsInfo order = null;
            if (id >= 0) {
                order = orders.get(id);
            }
            if (order == null)
                return;
            switch (v.getId()) {
                case R.id.tv_orders:
                    confirmOrder(order);
                    break;
            }
        }

        class ViewHolder {
            private TextView ordersText;
            private TextView dateText;
            private TextView timeText;
            private TextView feeText;
            private TextView lineText;
            private TextView passengerText;
            private ImageView newIcon;
            private LinearLayout container;
        }
    }

    private void loadOrders(final String lineId) {
        // Nothing is requested without a line id or a logged-in user.
        if (TextUtils.isEmpty(lineId)) {
            return;
        }
        if (getCurrentUser() == null) {
            return;
        }
        // latest, type, carType and state are sent as fixed values.
        OkHttpUtils.post().url(AppManager.serverUrl + "listOrder")
                .addParams("token", AppManager.getInstance().getToken())
                .addParams("latest", "1")
                .addParams("type", "2")
                .addParams("carType", "-1")
                .addParams("state", "1")
                .addParams("driverId", getCurrentUser().getId())
                .addParams("longitude", "" + AppManager.getInstance().getLocationInfo().getLongitude())
                .addParams("latitude", "" + AppManager.getInstance().getLocationInfo().getLatitude())
                .addParams("page", String.valueOf(pageNumber))
                .addParams("pageSize", String.valueOf(10))
                .addParams("lineId", lineId)
                .build().execute(new OrderListCallback(this));
    }

    private void confirmOrder(RowsInfo order) {

        if (getCurrentUser() == null) {

            return;
        }
        // Posts the tapped row's order id together with the driver's id and token.
        OkHttpUtils.post().url(AppManager.serverUrl + "confirmOrder")
                .addParams("token", AppManager.getInstance().getToken())
                .addParams("driverId", getCurrentUser().getId())
                .addParams("id", order.getId())
                .build().execute(new ShareResultCallback(this));
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_more_share;
    }
}
