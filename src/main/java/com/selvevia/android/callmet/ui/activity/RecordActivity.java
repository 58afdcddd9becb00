/*
 * Lists withdrawal records ten per page from the withdrawal-info endpoint. A refresh layout
 * provides pull-to-refresh and load-more, and a calendar dialog opens from the top bar's right
 * button. initData() loads the first page, onRefresh() and onLoadMore() adjust currentPage before
 * each reload, and the optional day in selectedDate becomes a start and end time bracketing that
 * day. Replies go to RecordWithdrawListCallback, which is given this activity.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import app.settings.ServerUrls;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.adapter.WithdrawAdapter;
import com.selvevia.android.callmet.bean.WithDrawInfo;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.selvevia.android.callmet.util.HttpUtils;
import com.xlf.nrl.NsRefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Paged withdrawal records, optionally limited to one chosen day. onRefresh() reloads from page 1 and onLoadMore()
 * fetches the next page.
 */
public class RecordActivity extends BaseActivity implements NsRefreshLayout.NsRefreshLayoutController, NsRefreshLayout.NsRefreshLayoutListener {
    NsRefreshLayout refreshLayout;
    TextView emptyView;
    WithdrawAdapter adapter;
    List<WithDrawInfo> records = new ArrayList<>();
    private ListView recordList;
    /**
     * Pages are 1-based. onRefresh() resets to 1, and onLoadMore() increments before loading.
     */
    int currentPage = 1;
    /**
     * isPullLoadEnable() returns this value. It starts false, so no further page is requested until it becomes
     * true.
     */
    boolean canLoadMore;
    /**
     * Empty means no day filter: formatTime() then returns "" for both bounds.
     */
    String selectedDate = "";
    private String dayStartSuffix = " 00:00:00";//每天开始时间后缀
    private String dayEndSuffix = " 23:59:59";//每天结束时间后缀

    @Override
    public int initLayoutId() {
        return R.layout.activity_record;
    }

    @Override
    public void initData(Bundle bundle) {
        loadRecords(selectedDate);
    }

    @Override
    public void initTopBar(View view, TextView barLeft, TextView title, TextView barRight) {
        title.setText("提现记录");
        barRight.setText("日历");
    }

    @Override
    public boolean isPullRefreshEnable() {
        return true;
    }

    @Override
    public void initListener(Bundle savedInstanceState) {

    }

    @Override
    public void initView(Bundle savedInstance) {
        emptyView = (TextView) findViewById(R.id.textEmpty);
        refreshLayout = (NsRefreshLayout) findViewById(R.id.nrl_record);
        // The activity acts as both controller of the layout (whether pull and load are enabled)
        // and listener for its refresh and load-more events.
        refreshLayout.setRefreshLayoutController(this);
        refreshLayout.setRefreshLayoutListener(this);
        recordList = (ListView) findViewById(R.id.lv_record);
        adapter = new WithdrawAdapter(this);
        recordList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_bar_right:
                showDatePicker();
                break;
        }
    }


    // 刷新：从第一页重新加载
    @Override
    public void onRefresh() {
        currentPage = 1;
        loadRecords(selectedDate);
    }

    @Override
    public boolean isPullLoadEnable() {
        return canLoadMore;
    }

    // 加载下一页
    @Override
    public void onLoadMore() {
        // For example, after the first page currentPage goes from 1 to 2, and page 2 is requested
        // with the same day filter.
        currentPage++;
        loadRecords(selectedDate);
    }

    void loadRecords(String date) {
        // With no user info, no request is made. The page counter keeps any change made by onRefresh() or
        // onLoadMore().
        if (AppManager.getInstance().getUserInfo() == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("currentPage", String.valueOf(currentPage));
        // Page size is fixed at 10, and both paging values are sent as strings.
        params.put("pageSize", Integer.toString(10));
        // Both time bounds are built from the selectedDate field by formatTime(). With no day
        // chosen they are sent as empty strings.
        params.put("startTime", formatTime(false));
        params.put("endTime", formatTime(true));
        HttpUtils.getWithParams(ServerUrls.withdrawInfoUrl, params, new RecordWithdrawListCallback(this));
    }

    /**
     * 初始化日历控件的对话框
     */
    private void showDatePicker() {
        final Dialog dialog = new Dialog(this, R.style.DialogStyle);
        dialog.setContentView(R.layout.dialog_today_income);
        dialog.setCanceledOnTouchOutside(true);
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        // DatePicker also counts months from 0, so the Calendar values pass straight in and the
        // picker opens on today.
        int currentMonth = calendar.get(Calendar.MONTH);//比实际月份小1月---
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        DatePicker picker = (DatePicker) dialog.findViewById(R.id.dpPicker);
        // The listener is given this activity and the dialog, so it can act on both when the date
        // changes.
        final DatePicker.OnDateChangedListener changeListener = new RecordDateChangeListener(this, dialog);
        picker.init(currentYear, currentMonth, currentDay, changeListener);
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        Window window = dialog.getWindow();
        if (window != null) {
            // The dialog width is four fifths of the display, e.g. 1080 px gives 864. The dialog
            // is shown only when it has a window.
            window.getAttributes().width = size.x * 4 / 5;
            dialog.show();
        }
    }

    /**
     * 查询时间字段格式处理
     *
     * @param isEnd 是否为结束时间
     */
    private String formatTime(boolean isEnd) {
        if (TextUtils.isEmpty(selectedDate)) {
            return "";
        }
        // With selectedDate S, the bounds are S + " 00:00:00" and S + " 23:59:59", which together
        // cover the whole day.
        if (isEnd) {
            return selectedDate + dayEndSuffix;
        } else {
            return selectedDate + dayStartSuffix;
        }
    }
}
