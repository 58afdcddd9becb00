/*
 * Receives a flag after the income list loads and builds the empty-list hint from the current date
 * label.
 */
package com.selvevia.android.callmet.ui.activity;

import android.view.View;

import lib.core.base.common.listener.AfterListener;

/**
 * Shows the "no income" hint for the selected day when the list is empty.
 */
class IncomeDateCallback implements AfterListener {

    final TodayIncomeActivity activity;

    IncomeDateCallback(TodayIncomeActivity activity) {
        this.activity = activity;
    }

    public void showAfter(boolean show, String text) {
        String s;
        if (show) {
            s = activity.dateIncomeView.getText().toString();
            if (s.startsWith("今日")) {
                activity.nullView.setText("今日暂无收入信息");
            } else {
                // For a label such as "3月5日在线收入", indexOf finds 日 at 3, so substring(0, 4) gives
                // "3月5日" and the hint reads "3月5日暂无收入信息". With no 日 in the label, pos is -1 and
                // only the suffix remains.
                int pos = s.indexOf("日");
                activity.nullView.setText(s.substring(0, pos + 1) + "暂无收入信息");
            }
            activity.nullView.setVisibility(View.VISIBLE);
            return;
        }
        activity.nullView.setVisibility(View.GONE);
    }
}
