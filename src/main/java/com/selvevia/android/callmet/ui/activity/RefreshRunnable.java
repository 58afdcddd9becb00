/*
 * Reloads the message list from AppManager's push records, notifies the adapter and redraws the
 * list; it touches views, so it must run on the UI thread.
 */
package com.selvevia.android.callmet.ui.activity;

import com.selvevia.android.callmet.manage.AppManager;

/**
 * 刷新界面线程
 */
class RefreshRunnable implements Runnable {
    final MainPushListener holder;

    RefreshRunnable(MainPushListener mainPushHolder) {
        holder = mainPushHolder;
    }

    @Override
    public void run() {
        holder.activity.msgAdapter.setMessages(AppManager.getInstance().getPushInfos());
        holder.activity.msgAdapter.notifyDataSetChanged();
        holder.activity.msgList.invalidate();
    }
}
