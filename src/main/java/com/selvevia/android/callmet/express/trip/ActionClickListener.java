/*
 * Click handler that forwards the trip item captured at construction to the adapter's
 * dispatchByAction, whichever view was clicked.
 */
package com.selvevia.android.callmet.express.trip;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final TripNestedListAdapter adapter;
    final TripItemBean bean;
    ActionClickListener(TripNestedListAdapter adapter, TripItemBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        adapter.dispatchByAction(bean);
    }
}
