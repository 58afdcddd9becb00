/*
 * Clears the selected state that ActMsgLongClickListener set on a row, once the delete popup
 * closes for any reason.
 */
package com.selvevia.android.callmet.adapter;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    private final ActMsgAdapter adapter;
    private final View anchorView;

    PopupDismissListener(ActMsgAdapter adapter, View anchorView) {
        this.adapter = adapter;
        this.anchorView = anchorView;
    }

    @Override
    public void onDismiss() {
        anchorView.setSelected(false);
    }
}
