/*
 * Click handler that opens the adapter's detail view for the captured trip item, doing exactly
 * what DetailClickListener does.
 */
package com.selvevia.android.callmet.express.trip;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final TripNestedListAdapter adapter;
    final TripItemBean bean;
    ConfirmClickListener(TripNestedListAdapter adapter, TripItemBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        adapter.showDetail(bean);
    }
}
