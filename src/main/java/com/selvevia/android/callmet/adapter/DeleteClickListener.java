/*
 * Handles the delete button in the long-press popup. It starts the delete request for the captured
 * bean and position, then closes the popup. Closing the popup triggers PopupDismissListener.
 */
package com.selvevia.android.callmet.adapter;

import android.view.View;
import android.widget.PopupWindow;

import com.selvevia.android.callmet.bean.ActMsgBean;

class DeleteClickListener implements View.OnClickListener {
    private final ActMsgAdapter adapter;
    private final ActMsgBean bean;
    private final int position;
    private final PopupWindow menuWindow;

    DeleteClickListener(ActMsgAdapter adapter, ActMsgBean bean, int position, PopupWindow menuWindow) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
        this.menuWindow = menuWindow;
    }

    @Override
    public void onClick(View view) {
        adapter.deleteMessage(bean, position);
        menuWindow.dismiss();
    }
}
