/*
 * Forwards a tap on a message row to ActMsgAdapter.onItemClick, with the position and bean
 * captured when the row was bound.
 */
package com.selvevia.android.callmet.adapter;

import android.view.View;

import com.selvevia.android.callmet.bean.ActMsgBean;

class ActMsgClickListener implements View.OnClickListener {
    private final ActMsgAdapter adapter;
    private final int position;
    private final ActMsgBean bean;

    ActMsgClickListener(ActMsgAdapter adapter, int position, ActMsgBean bean) {
        this.adapter = adapter;
        this.position = position;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        adapter.onItemClick(position, bean);
    }
}
