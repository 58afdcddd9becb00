/*
 * Shows the finished-trip details for a cash order. initData reads the TripItemBean passed as the
 * "data" extra and, when present, posts getOrderDetail with the token and the trip id. The reply
 * goes to OrderCashDoneCallback, built with this activity, so it can reach the package-visible
 * text views bound in initView.
 */
package com.selvevia.android.callmet.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.express.trip.TripItemBean;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;

public class OrderCashDoneActivity extends BaseActivity {

    private TripItemBean trip;

    private ImageView headImage;
    TextView aaCash;
    TextView startPosition;
    TextView endPosition;
    TextView driverInfo;
    TextView money;
    private TextView speedCharge;
    TextView carCash;
    private TextView otherText;
    private TextView tipsText;
    private TextView toolsText;

    @Override
    public int initLayoutId() {
        return R.layout.activity_order_cash_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without the extra, getSerializableExtra returns null and nothing is requested, so the
        // views keep their layout content.
        trip = (TripItemBean) getIntent().getSerializableExtra("data");
        if (trip == null) return;
        loadOrderDetail(trip.id);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {

    }

    @Override
    public void initTopBar(View topBarView, TextView tv_bar_left, TextView titleTextView,
                           TextView rightTextView) {
        titleTextView.setText("行程结束");
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        headImage = (ImageView) findViewById(R.id.iv_head_cash);
        aaCash = (TextView) findViewById(R.id.aa_cash);
        startPosition = (TextView) findViewById(R.id.textStartWeiZhi_cash);
        endPosition = (TextView) findViewById(R.id.textEndWeiZhi_cash);
        driverInfo = (TextView) findViewById(R.id.tv_wdinfo_cash);
        money = (TextView) findViewById(R.id.textMoney_cash);
        speedCharge = (TextView) findViewById(R.id.tv_speed_charge);
        carCash = (TextView) findViewById(R.id.tv_car_cash);
        otherText = (TextView) findViewById(R.id.tv_other);
        tipsText = (TextView) findViewById(R.id.tv_tips);
        toolsText = (TextView) findViewById(R.id.tv_tools);
    }

    private void loadOrderDetail(String id) {
        String token = getToken();
        // TextUtils.isEmpty treats null as empty, so a null or empty id or token ends the call
        // before any request.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(token)) return;
        // The endpoint is AppManager.serverUrl with the action name appended, the same form the
        // other screens use.
        OkHttpUtils.post().
                url(AppManager.serverUrl + "getOrderDetail").
                addParams("token", token).
                addParams("id", id).
                build().
                execute(new OrderCashDoneCallback(this));
    }

    /**
     * Pointer capture changes are ignored.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

}
