/*
 * Switches between two cached MyScheduleFragment tabs in one container and forwards the two
 * business tabs to MyTripActivity. isToday comes from the intent's "isToday" extra and is 0 when
 * absent. When it is 1, the bar title is taken from the "title" extra.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.express.trip.MyTripActivity;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.selvevia.android.callmet.ui.fragment.MyScheduleFragment;

/**
 * Two tabs: all trips, and a list created with the filter "60". isToday is passed to both. The
 * 专车 and 快车 tabs open MyTripActivity.
 */
public class MyScheduleActivity extends BaseActivity {
	// 行程数据列表
	private MyScheduleFragment[] fragments = new MyScheduleFragment[2];
	private MyScheduleFragment curFragment;
	private TextView textAll;
	private TextView textTailoredTaxi;
	private TextView textKuaiChe;
	private TextView textWeiZhiFu;
	private int isToday;

	@Override
	public int initLayoutId() {
		return R.layout.activity_my_schedule;
	}

	@Override
	public void initData(Bundle savedInstanceState) {

	}

	@Override
	public void initListener(Bundle savedInstanceState) {
		textAll.setOnClickListener(this);
		textTailoredTaxi.setOnClickListener(this);
		textKuaiChe.setOnClickListener(this);
		textWeiZhiFu.setOnClickListener(this);
	}

	@Override
	public void initTopBar(View tv_bar_left, TextView tv_bar_title, TextView tv_bar_center, TextView tv_bar_right) {
		if (getIntent() != null) {
			isToday = getIntent().getIntExtra("isToday", 0);
		}
		if (isToday == 1) {
			tv_bar_center.setText(getIntent().getStringExtra("title"));
		} else {
			tv_bar_center.setText("我的行程");
		}
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		textAll = (TextView) findViewById(R.id.textAll);
		textTailoredTaxi = (TextView) findViewById(R.id.textTailoredTaxi);
		textKuaiChe = (TextView) findViewById(R.id.textKuaiChe);
		textWeiZhiFu = (TextView) findViewById(R.id.textWeiZhiFU);
		// A fresh array here means the onClick below always builds tab 0 anew.
		fragments = new MyScheduleFragment[2];
		onClick(textAll);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// 全部
		case R.id.textAll:
			// Returning when the tab is already selected stops a repeat tap from running another
			// transaction.
			if (textAll.isSelected()) {
				return;
			}
			textAll.setSelected(true);
			textTailoredTaxi.setSelected(false);
			textKuaiChe.setSelected(false);
			textWeiZhiFu.setSelected(false);
			showOrHideFragment(0);
			break;
		case R.id.textWeiZhiFU:
			if (textWeiZhiFu.isSelected()) {
				return;
			}
			textAll.setSelected(false);
			textTailoredTaxi.setSelected(false);
			textKuaiChe.setSelected(false);
			textWeiZhiFu.setSelected(true);
			showOrHideFragment(1);
			break;
		// 专车 / 快车: the trip list by business, with this screen's extras
		case R.id.textTailoredTaxi:
		case R.id.textKuaiChe:
			// putExtras copies every extra of this screen's intent, such as isToday and title when
			// present, onto the new one.
			startActivity(new Intent(this, MyTripActivity.class).putExtras(getIntent()));
			break;
		}
	}

	private void showOrHideFragment(int num) {
		android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (curFragment != null) {
			transaction.hide(curFragment);
		}
		// Each tab's fragment is created once and afterwards only hidden or shown, so its list
		// stays loaded while the other tab is visible.
		if (fragments[num] == null) {
			MyScheduleFragment f;
			if (num == 0) {
				f = MyScheduleFragment.newInstance("", null, null, isToday);
			} else {
				f = MyScheduleFragment.newInstance("60", null, null, isToday);
			}
			fragments[num] = f;
			transaction.add(R.id.layoutFlContent, f);
		} else {
			transaction.show(fragments[num]);
		}
		// One commit covers both the hide and the add or show.
		transaction.commit();
		curFragment = fragments[num];
	}
}
