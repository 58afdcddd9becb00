/*
 * Click handler that asks the adapter to show the detail view for the trip item captured when the
 * listener was created.
 */
package com.selvevia.android.callmet.express.trip;

import android.view.View;

class DetailClickListener implements View.OnClickListener {
    final TripNestedListAdapter adapter;
    final TripItemBean bean;
    DetailClickListener(TripNestedListAdapter adapter, TripItemBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        adapter.showDetail(bean);
    }
}
