/*
 * Item click handler for a list backed by the adapter's tripItems; it passes the clicked position
 * and its item to dispatchByType.
 */
package com.selvevia.android.callmet.express.trip;

import android.view.View;
import android.widget.AdapterView;

class TripItemClickListener implements AdapterView.OnItemClickListener {
    final TripNestedListAdapter adapter;
    TripItemClickListener(TripNestedListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Out-of-range positions return early, so with three items a click at position 3 never
        // reaches get.
        if (position < 0 || position >= adapter.tripItems.size()) {
            return;
        }
        adapter.dispatchByType(position, adapter.tripItems.get(position));
    }
}
