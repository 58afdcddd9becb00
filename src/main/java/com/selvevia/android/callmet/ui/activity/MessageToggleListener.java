/*
 * Expands or collapses a message row's content on tap, using msgAdapter.expandedIds to keep track
 * of which message ids are open.
 */
package com.selvevia.android.callmet.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.PushInfo;

class MessageToggleListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    MessageToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PushInfo tempPushInfo = activity.msgAdapter.getItem(position);
        // When add reports the id as newly added, the content shows all its lines. Otherwise the
        // id is removed and the content goes back to 3 lines.
        if (activity.msgAdapter.expandedIds.add(tempPushInfo.getMessageId())) {
            ((TextView) view.findViewById(R.id.tv_content)).setMaxLines(Integer.MAX_VALUE);
        } else {
            activity.msgAdapter.expandedIds.remove(tempPushInfo.getMessageId());
            ((TextView) view.findViewById(R.id.tv_content)).setMaxLines(3);
        }
    }
}
