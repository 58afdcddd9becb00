/*
 * Handles a long press on a message row. It marks the row as selected and asks the adapter to show
 * the delete popup. It returns true to consume the event, so no click follows.
 */
package com.selvevia.android.callmet.adapter;

import android.view.View;

import com.selvevia.android.callmet.bean.ActMsgBean;

class ActMsgLongClickListener implements View.OnLongClickListener {
    private final ActMsgAdapter adapter;
    private final ActMsgBean bean;
    private final int position;

    ActMsgLongClickListener(ActMsgAdapter adapter, ActMsgBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        v.setSelected(true);
        adapter.showDeleteMenu(bean, v, position);
        return true;
    }
}
