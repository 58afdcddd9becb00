/*
 * Receives point-of-interest search results from the map search service. It stores the returned
 * list on the activity's poiItems field, hands that same list to poiAdapter and redraws it.
 */
package com.selvevia.android.callmet.ui.activity;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

class ChoosePositionPoiSearchListener implements PoiSearch.OnPoiSearchListener {
    final ChoosePositionActivity activity;

    ChoosePositionPoiSearchListener(final ChoosePositionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPoiItemSearched(final PoiItem poiItem, final int code) {
    }

    @Override
    public void onPoiSearched(final PoiResult poiResult, final int code) {
        // A null result keeps the previous items on screen. The result code is never checked, so
        // any non-null result replaces them.
        if (poiResult == null) {
            return;
        }
        this.activity.poiItems = poiResult.getPois();
        this.activity.poiAdapter.setItems(this.activity.poiItems);
        this.activity.poiAdapter.notifyDataSetChanged();
    }
}
