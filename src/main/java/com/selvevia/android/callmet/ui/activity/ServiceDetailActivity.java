/*
 * Shows the bill for one finished trip and lets the driver submit the end of the order. init reads
 * the order id and type from the intent, and the end coordinates from a preferences file named
 * after the order id. initData posts getOrderDetail, with ServiceDetailCallback taking the reply.
 * When the OrderListener callback onLocationResolved delivers the end address, the duration is
 * shown and planRoute works out the distance. planRoute takes the distance either from the stored
 * value or from a driving-route search, then calls calculateFee, whose FeeInfoCallback gets the
 * fee lines that FeeAdapter lists. The commit button posts endOrder with the end address and
 * coordinates.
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
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import base.core.app.api.listener.OrderListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.FeeDetail;
import com.selvevia.android.callmet.bean.OrderInfo;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.selvevia.android.callmet.util.CommonUtils;
import com.selvevia.android.callmet.util.GeocodedLocation;
import com.selvevia.android.callmet.util.RouteSearchHelper;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Comparator;
import java.util.List;

public class ServiceDetailActivity extends BaseActivity implements
        OrderListener {

    ScrollView scrollArea;
    private ListView list;
    TextView serviceDesc1;
    private TextView serviceDesc2;
    TextView totalText;
    View commitButton;

    /**
     * The adapter starts with a null list, so the fee list is empty until setFees is called.
     */
    ServiceDetailActivity.FeeAdapter feeAdapter;

    private SharedPreferences prefs;
    /**
     * The order id also names the per-order SharedPreferences file that the trip data is read
     * from.
     */
    String orderId;

    OrderInfo orderInfo;

    /**
     * Read from the "type" intent extra with a default of 0, and sent unchanged to calculateOrder.
     */
    int type;
    double eLatitude;
    double eLongitude;
    private String eLocation;
    /**
     * Package-private, as are the other fields used by the same-package callbacks.
     */
    double latestTotalFee;

    @Override
    public void init() {
        super.init();
        type = getIntent().getIntExtra("type", 0);
        orderId = getIntent().getStringExtra("orderId");
        // Each order has its own preferences file, keyed by its id.
        prefs = getSharedPreferences(orderId, MODE_PRIVATE);
        // The coordinates are stored as strings, and a missing key parses as 0.0. A stored value
        // that is not a number makes parseDouble throw.
        eLatitude = Double.parseDouble(prefs.getString("eLatitude", "0"));
        eLongitude = Double.parseDouble(prefs.getString("eLongitude", "0"));
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_service_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showLoadingDialog();
        loadOrderDetail(orderId);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        // Clicks on the commit button are routed to this activity's onClick.
        commitButton.setOnClickListener(this);
    }

    @Override
    public void initTopBar(View view, TextView textView, TextView textView1,
                           TextView textView2) {
        textView1.setText("行程账单");
        // INVISIBLE hides this top-bar view but keeps its layout space, unlike GONE.
        textView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        scrollArea = (ScrollView) findViewById(R.id.scroll_area);
        list = (ListView) findViewById(R.id.list);
        serviceDesc1 = (TextView) findViewById(R.id.service_desc1);
        serviceDesc2 = (TextView) findViewById(R.id.service_desc2);
        totalText = (TextView) findViewById(R.id.total);
        commitButton = findViewById(R.id.tv_commit);
        feeAdapter = new ServiceDetailActivity.FeeAdapter(this, null);
        list.setAdapter(feeAdapter);
    }

    @Override
    public void onClick(View paramView) {
        super.onClick(paramView);
        switch (paramView.getId()) {
            case R.id.tv_commit:
                // Taps are ignored until the order detail has been loaded into orderInfo.
                if (orderInfo != null)
                    endOrder(orderInfo);
                break;
        }
    }

    private void endOrder(OrderInfo orderInfo) {
        // The request sends the resolved end address, the end coordinates from the order's
        // preferences and the distance stored on orderInfo, not the distance used for the fee.
        // EndOrderFeeCallback receives the reply.
        String url = AppManager.serverUrl + "endOrder";
        if (orderInfo == null || TextUtils.isEmpty(getToken())) {
            return;
        }
        // eLocation stays null until onLocationResolved has run.
        OkHttpUtils.post()
                .url(url)
                .addParams("token", AppManager.getInstance().getToken())
                .addParams("id", orderInfo.getId())
                .addParams("eLocation", eLocation != null ? eLocation : "")
                .addParams("eLatitude", String.valueOf(eLatitude))
                .addParams("eLongitude", String.valueOf(eLongitude))
                .addParams("distance",
                        String.valueOf(orderInfo.getDistance()))
                .build()
                .execute(new EndOrderFeeCallback(this));
    }

    @Override
    public void onLocationResolved(GeocodedLocation info) {
        // This address is kept for endOrder.
        eLocation = info.name;
        // The method expects orderInfo to be set already, because setDuration is called on it.
        long endTime = prefs.getLong("endTime", 0L);
        long startTime = prefs.getLong("startTime", 0L);
        // For example, a startTime of 1,000,000 ms and an endTime of 1,600,000 ms give 600
        // seconds. The cast applies to the millisecond difference before the division.
        if (endTime > 0L && startTime > 0L && endTime > startTime) {
            orderInfo.setDuration((int) (endTime - startTime) / 1000);
            serviceDesc2.setText(CommonUtils.formatDuration(orderInfo
                    .getDuration()));
        } else {
            // If either time is missing, or they are out of order, the duration text is cleared.
            serviceDesc2.setText(null);
        }
        // The route is planned only after the end address has been resolved.
        planRoute(orderInfo);
    }

    private void loadOrderDetail(String orderId) {
        String url = AppManager.serverUrl + "getOrderDetail";
        OkHttpUtils.post().url(url).addParams("token", AppManager.getInstance().getToken())
                .addParams("id", orderId).build().execute(new ServiceDetailCallback(this));
    }

    /**
     * 规划路线
     */
    private void planRoute(OrderInfo order) {
        if (order == null) {
            return;
        }
        // This file is found by order.getId(), while init used the intent's orderId for the same
        // kind of file.
        SharedPreferences preferences = getSharedPreferences(order
                .getId(), MODE_PRIVATE);
        String latitude = preferences.getString("sLatitude", null);
        String longitude = preferences
                .getString("sLongitude", null);
        int distance = preferences.getInt("distance", 0);

        // A stored distance above 0 skips the route search entirely, and the fee is calculated
        // from it at once.
        if (distance > 0) {
            serviceDesc1.setText(CommonUtils.formatDistance(distance));
            calculateFee(orderId, type, distance);
        } else {
            // If there is no stored distance and no start coordinates, no distance is shown and no
            // fee request is made.
            if (!TextUtils.isEmpty(latitude)
                    && !TextUtils.isEmpty(longitude)) {
                double sLatitude = Double.parseDouble(latitude);
                double sLongitude = Double.parseDouble(longitude);
                LatLonPoint sPoint = new LatLonPoint(sLatitude, sLongitude);
                LatLonPoint ePoint = new LatLonPoint(eLatitude, eLongitude);
                // DriveRouteCallback receives the order and this activity. DrivePathComparator is
                // there to order candidate paths shortest first.
                RouteSearchHelper.searchDriveRoute(this, sPoint, ePoint,
                        new DriveRouteCallback(this, order));
            }
        }
    }

    /**
     * Package-private so the route callback can call it. An empty order id sends nothing.
     */
    final void calculateFee(String orderId, int type, int distance) {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        String url = AppManager.serverUrl + "calculateOrder";
        OkHttpUtils.post()
                .url(url)
                .addParams("token", AppManager.getInstance().getToken())
                .addParams("id", orderId)
                .addParams("type", String.valueOf(type))
                .addParams("distance", String.valueOf(distance))
                .addParams("fees", "")
                .build()
                .execute(new FeeInfoCallback(this, distance));
    }

    /**
     * 按路程距离比较线路
     */
    class DrivePathComparator implements Comparator<DrivePath> {

        /**
         * Sorts routes by ascending distance.
         */
        public int compare(DrivePath path1, DrivePath path2) {
            // For example, paths of 1200 and 800 compare as positive, so the 800 path comes first.
            return Double.compare(path1.getDistance(), path2.getDistance());
        }

    }

    class FeeAdapter extends BaseAdapter {

        private Context context;
        private List<FeeDetail> fees;

        public FeeAdapter(Context context, List<FeeDetail> fees) {
            this.context = context;
            this.fees = fees;
        }

        /**
         * Only the reference is replaced. The ListView redraws only after notifyDataSetChanged is
         * called on this adapter.
         */
        public void setFees(List<FeeDetail> fees) {
            this.fees = fees;
        }

        public int getCount() {
            // A null list counts as empty, so the ListView never asks for rows before setFees.
            return fees != null ? fees.size() : 0;
        }

        public Object getItem(int position) {
            // There is no null guard here; this is reached only for positions below getCount.
            return fees.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            FeeViewHolder viewHolder;
            View view;
            // Rows are inflated once and then reused through the view's tag, which holds the two
            // looked-up text views.
            if (convertView == null) {
                viewHolder = new FeeViewHolder();
                view = LayoutInflater.from(context).inflate(
                        R.layout.fee_item, parent, false);
                viewHolder.nameText = (TextView) view.findViewById(R.id.name);
                viewHolder.valueText = (TextView) view
                        .findViewById(R.id.value);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (FeeViewHolder) view.getTag();
            }
            viewHolder.nameText.setText(fees.get(position).getDescription());
            viewHolder.valueText.setText(fees.get(position).getFee());
            return view;
        }

        class FeeViewHolder {

            TextView nameText;
            TextView valueText;

        }
    }
}
