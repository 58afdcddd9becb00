/*
 * Returns the tapped search result from PoiSearchActivity to its caller. The item at the clicked
 * position is put into an Intent under "poi_item" and sent back with RESULT_OK before the activity
 * finishes.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.amap.api.services.core.PoiItem;

class PoiItemClickListener implements AdapterView.OnItemClickListener {
    final PoiSearchActivity activity;

    PoiItemClickListener(PoiSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes the list's adapter holds only POI items, and any other item type would
        // throw ClassCastException.
        PoiItem poiItem = (PoiItem) parent.getAdapter().getItem(position);
        Intent data = new Intent();
        data.putExtra("poi_item", poiItem);
        this.activity.setResult(Activity.RESULT_OK, data);
        this.activity.finish();
    }
}
