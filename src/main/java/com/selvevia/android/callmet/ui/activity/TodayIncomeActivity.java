/*
 * Shows a driver's income for one day. init sets orderDate to today, and initView embeds a
 * MyScheduleFragment for that date with an IncomeDateCallback attached. initData posts a
 * getDriverSumAccount request for the current user, and TodayIncomeCallback handles the reply. The
 * top bar's right button opens a dialog with a DatePicker. Its changes go to
 * IncomeDateChangedListener, which is given both the activity and the dialog.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.UserInfo;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.selvevia.android.callmet.ui.fragment.MyScheduleFragment;
import com.selvevia.android.callmet.util.CommonUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Calendar;

public class TodayIncomeActivity extends BaseActivity {

    TextView balanceView, revenueView, nullView;
    TextView cashView, dateIncomeView, cashMoneyView;

    /**
     * driverId is read from the intent extra, while orderDate is the day sent with each account
     * request.
     */
    String driverId, orderDate;

    MyScheduleFragment scheduleFragment;

    @Override
    public int initLayoutId() {
        return R.layout.activity_today_income;
    }

    @Override
    public void init() {
        super.init();
        driverId = getIntent().getStringExtra("driverId");
        // Today's date as year, month and day joined by hyphens. initView passes this value to the
        // fragment, so it must already be set when the view is built.
        orderDate = CommonUtils.formatCalendar(Calendar.getInstance(), "yyyy-MM-dd");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        UserInfo userInfo = getCurrentUser();
        if (userInfo != null) {
            // The request uses the logged-in user's id, not the driverId extra. With no user,
            // nothing is requested.
            requestDriverSumAccount(userInfo.getId());
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        tv_bar_right.setOnClickListener(this);
    }

    @Override
    public void initTopBar(View view, TextView tv_bar_left, TextView tv_bar_center, TextView tv_bar_right) {
        tv_bar_center.setText("今日收入");
        tv_bar_right.setText("日历");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        balanceView = (TextView) findViewById(R.id.tv_balance);
        cashView = (TextView) findViewById(R.id.tv_cash);
        revenueView = (TextView) findViewById(R.id.tv_revenue);
        nullView = (TextView) findViewById(R.id.tv_null);
        dateIncomeView = (TextView) findViewById(R.id.textDateIncome);
        cashMoneyView = (TextView) findViewById(R.id.textCashMoney);

        // The fragment gets orderDate, and its callback is set before the transaction adds it into
        // layoutFlContent.
        scheduleFragment = MyScheduleFragment.newInstance("", orderDate, null, 3);
        scheduleFragment.setCallback(new IncomeDateCallback(this));
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.add(R.id.layoutFlContent, scheduleFragment);
        trans.commit();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_bar_right:
                showDialogD(null);
                break;
        }
    }

    /**
     * 查询司机账户汇总
     *
     * @param driverId 司机id
     */
    final void requestDriverSumAccount(String driverId) {
        // Nothing is sent without a user, a token or a non-empty id. A null orderDate is sent as
        // an empty string rather than left out.
        if (getCurrentUser() == null || TextUtils.isEmpty(getToken()) || TextUtils.isEmpty(driverId)) return;
        OkHttpUtils.post().url(AppManager.serverUrl + "getDriverSumAccount")
                .addParams("driverId", driverId)
                .addParams("token", getToken())
                .addParams("orderDate", orderDate == null ? "" : orderDate)
                .addParams("appType", "2")
                .build().execute(new TodayIncomeCallback(this));
    }

    private void showDialogD(String policyOrderText) {

        final Dialog dialog = new Dialog(this, R.style.DialogStyle);
        dialog.setContentView(R.layout.dialog_today_income);
        dialog.setCanceledOnTouchOutside(true);
        Calendar calendar = Calendar.getInstance();
        DatePicker dpPicker = (DatePicker) dialog.findViewById(R.id.dpPicker);
        // The picker opens on today's date. Calendar.MONTH is zero-based, which is the form
        // DatePicker.init takes.
        dpPicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE),
                new IncomeDateChangedListener(this, dialog));

        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        android.view.Window window = dialog.getWindow();
        if (null != window) {
            // The dialog width is four fifths of the screen width in pixels, using integer
            // arithmetic: 1080 gives 864. If the dialog has no window, it is never shown.
            window.getAttributes().width = size.x * 4 / 5;
            dialog.show();
        }
    }

}
