/*
 * Shows the driver's call-bean totals and a three-tab ledger (all, in, out) for one chosen date.
 * The totals come first from the "callBTotal" and "callBTodayTotal" intent extras, then from the
 * getOnTimeCallBean reply for that date. The calendar dialog changes the date, relabels the income
 * text, reloads the totals and updates the visible tab's fragment. Each tab is a
 * MyScheduleFragment created on first use and then hidden or shown. The empty text tvNull is set
 * from the adapter count on each switch, and from AfterListener reports sent by the visible tab.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.selvevia.android.callmet.ui.fragment.MyScheduleFragment;
import com.selvevia.android.callmet.util.CommonUtils;
import com.selvevia.android.callmet.util.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import lib.core.base.common.listener.AfterListener;
import app.config2.ProtocolUrls;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MyCallBeansActivity extends BaseActivity {
	// 行程数据列表
	private MyScheduleFragment[] fragments = new MyScheduleFragment[3];
	/**
	 * Index of the visible tab (0 all, 1 in, 2 out), compared with the tags of AfterListener
	 * reports.
	 */
	private int showIndex = 0;
	private MyScheduleFragment curFragment;
	private TextView textAll;
	/**
	 * Selected day as yyyy-MM-dd, today at start. It is sent with the totals request and given to
	 * fragments when they are created or shown again.
	 */
	private String date;
	private TextView textIn;
	private TextView textOut;
	private TextView tvNull;
	private TextView textDateIncome;
	private TextView tv_revenue;
	private TextView tv_beans_total;

	@Override
	public int initLayoutId() {
		return R.layout.activity_call_beans;
	}

	@Override
	public void initData(Bundle savedInstanceState) {

	}

	@Override
	public void initListener(Bundle savedInstanceState) {
		TextView textView = (TextView) findViewById(R.id.tv_bean_rule);
		textView.setOnClickListener(this);
		textAll.setOnClickListener(this);
		textIn.setOnClickListener(this);
		textOut.setOnClickListener(this);
		tv_bar_right.setOnClickListener(this);
	}

	@Override
	public void initTopBar(View tv_bar_left, TextView tv_bar_title, TextView tv_bar_center, TextView tv_bar_right) {
		tv_bar_center.setText("我的呼豆");
		tv_bar_right.setText("日历");
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		textAll = (TextView) findViewById(R.id.textAll);
		textIn = (TextView) findViewById(R.id.textIn);
		textOut = (TextView) findViewById(R.id.textOut);
		tvNull = (TextView) findViewById(R.id.tvNull);
		tv_beans_total = (TextView) findViewById(R.id.tv_beans_total);
		tv_revenue = (TextView) findViewById(R.id.tv_revenue);
		textDateIncome = (TextView) findViewById(R.id.textDateIncome);

		// A missing or empty extra shows 0 until a successful server reply replaces it.
		if (TextUtils.isEmpty(getIntent().getStringExtra("callBTotal"))) {
			tv_beans_total.setText("0");
		} else {
			tv_beans_total.setText(getIntent().getStringExtra("callBTotal"));
		}

		if (TextUtils.isEmpty(getIntent().getStringExtra("callBTodayTotal"))) {
			tv_revenue.setText("0");
		} else {
			tv_revenue.setText(getIntent().getStringExtra("callBTodayTotal"));
		}

		date = CommonUtils.formatCalendar(Calendar.getInstance(), "yyyy-MM-dd");
		// Today's totals are requested, then onClick(textAll) runs the tab logic to build and show
		// the first fragment.
		requestDriverSumAccount(date);
		onClick(textAll);
	}

	private AfterListener afterListener = new AfterListener() {
		@Override
		public void showAfter(boolean isShow, String tag) {
			// The tag is compared with the text form of showIndex, so a late report from a hidden
			// tab, e.g. tag "1" while showIndex is 0, leaves tvNull alone.
			if (TextUtils.equals(tag, "" + showIndex)) {
				if (isShow) {
					tvNull.setVisibility(View.VISIBLE);
				} else {
					tvNull.setVisibility(View.GONE);
				}
			}
		}
	};

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_bar_right:
			showDialogD(null);
			break;
		case R.id.tv_bean_rule:
			Intent intent = new Intent(this, BrowserActivity.class);
			intent.putExtra("title", "呼豆规则");
			intent.putExtra("url", ProtocolUrls.baseUrl + "static/cabCallMeBeansRules/index.html");
			startActivity(intent);
			break;
		case R.id.textAll: // 全部
			// Returning when the tab is already selected stops a repeat tap from running another
			// transaction.
			if (textAll.isSelected()) {
				return;
			}
			textAll.setSelected(true);
			textIn.setSelected(false);
			textOut.setSelected(false);
			showOrHideFragment(0);
			// showEmpty must follow showOrHideFragment, because it reads curFragment, which that
			// call sets.
			showEmpty();
			break;
		case R.id.textIn: // 进账
			if (textIn.isSelected()) {
				return;
			}
			textAll.setSelected(false);
			textIn.setSelected(true);
			textOut.setSelected(false);
			showOrHideFragment(1);
			showEmpty();
			break;
		case R.id.textOut: // 出账
			if (textOut.isSelected()) {
				return;
			}
			textAll.setSelected(false);
			textIn.setSelected(false);
			textOut.setSelected(true);
			showOrHideFragment(2);
			showEmpty();
			break;
		}
	}

	private void showEmpty() {
		// A fragment that was just added may have no adapter yet, so it counts as empty and tvNull
		// is shown.
		if (curFragment.getAdapter() == null || curFragment.getAdapter().getCount() == 0) {
			tvNull.setVisibility(View.VISIBLE);
		} else {
			tvNull.setVisibility(View.GONE);
		}
	}

	private void showOrHideFragment(int num) {
		// showIndex is set first so that reports from the new tab pass the tag check in
		// afterListener.
		this.showIndex = num;
		android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		if (curFragment != null) {
			transaction.hide(curFragment);
		}
		// A fragment is built once per tab with the current date and the tab index as a string,
		// then kept in fragments for later shows.
		if (fragments[num] == null) {
			MyScheduleFragment f = null;
			if (num == 0) {
				f = MyScheduleFragment.newInstance("", date, "0", 2);
			} else if (num == 1) {
				f = MyScheduleFragment.newInstance("", date, "1", 2);
			} else if (num == 2) {
				f = MyScheduleFragment.newInstance("", date, "2", 2);
			}
			f.setCallback(afterListener);
			fragments[num] = f;
			transaction.add(R.id.layoutFlContent, f);
			transaction.commit();
		} else {
			transaction.show(fragments[num]);
			transaction.commit();
			// A fragment made earlier gets the current date when shown again, because a date
			// picked while another tab was visible reached only that tab.
			fragments[num].setTodayDate(date);
		}
		curFragment = fragments[num];
	}

	private void requestDriverSumAccount(String strCreateDate) {
		// No request is made without a current user, so the totals from the intent stay.
		if (getCurrentUser() == null)
			return;
		OkHttpUtils.post()
				.url(AppManager.serverUrl + "getOnTimeCallBean")
				.addParams("driverId", getCurrentUser().getId())
				.addParams("token", getToken())
				.addParams("strCreateDate", strCreateDate == null ? "" : strCreateDate)
				.build()
				.execute(new JsonCallback<HttpResponse<JSONObject>>() {
					@Override
					public void onResponse(HttpResponse<JSONObject> response, int id) {
						// On a null reply or a nonzero error code the labels keep their current
						// values.
						if (response == null || response.getError() != 0)
							return;
						JSONObject jsonObject = response.getData();
						if (jsonObject != null) {
							String cBTotal = jsonObject.getString("cBTotal");
							tv_beans_total.setText(cBTotal);

							String cBTotalToday = jsonObject.getString("cBTotalToday");
							tv_revenue.setText(cBTotalToday);
						}
					}
				});
	}

	private void showDialogD(String calendarFormart) {
		final Dialog dialog = new Dialog(this, R.style.DialogStyle);
		dialog.setContentView(R.layout.dialog_today_income);
		dialog.setCanceledOnTouchOutside(true);
		Calendar calendar = Calendar.getInstance();

		DatePicker dpPicker = (DatePicker) dialog.findViewById(R.id.dpPicker);
		// The picker opens at today's date. Changing the date applies it at once and dismisses the
		// dialog.
		dpPicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
				new DatePicker.OnDateChangedListener() {
					@Override
					public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						Calendar calendar = Calendar.getInstance();
						// monthOfYear is zero-based, as Calendar.set expects, so it is passed
						// unchanged.
						calendar.set(year, monthOfYear, dayOfMonth);
						SimpleDateFormat dateFormart = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
						date = dateFormart.format(calendar.getTime());

						// Today's date gets the fixed today labels. Other dates get a month and
						// day text, with the year added only outside the current year; for
						// example, monthOfYear 2 and day 5 of this year build the pattern 3月5日.
						if (CommonUtils.formatCalendar(Calendar.getInstance(), "yyyy-MM-dd").equals(date)) {
							textDateIncome.setText("今日收入");
							tvNull.setText("今日暂无收入");
						} else {
							String text;
							if (year == Integer.valueOf(CommonUtils.formatCalendar(Calendar.getInstance(), "yyyy"))) {
								text = CommonUtils.formatCalendar(Calendar.getInstance(),
										(monthOfYear + 1) + "月" + dayOfMonth + "日");
							} else {
								text = CommonUtils.formatCalendar(Calendar.getInstance(),
										year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日");
							}

							textDateIncome.setText(text + "收入");
							tvNull.setText(text + "暂无收入");
						}

						// The totals are reloaded for the picked date, and only the visible
						// fragment is given the date now; the others get it when shown.
						requestDriverSumAccount(date);
						// 刷新数据
						if (curFragment != null) {
							curFragment.setTodayDate(date);
						}
						dialog.dismiss();
					}
				});
		Point p = new Point();
		getWindowManager().getDefaultDisplay().getSize(p);
		Window dialogWindow = dialog.getWindow();
		if (dialogWindow != null) {
			// The dialog is sized to four fifths of the screen width, e.g. 1080 pixels gives 864,
			// and is shown only if it has a window.
			dialogWindow.getAttributes().width = p.x * 4 / 5;
			dialog.show();
		}
	}
}
