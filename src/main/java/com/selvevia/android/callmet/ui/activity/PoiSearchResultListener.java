/*
 * Receives AMap POI search results. On a success code with a non-null result, it stores the POI
 * list in the activity and refreshes the activity's adapter.
 */
package com.selvevia.android.callmet.ui.activity;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

class PoiSearchResultListener implements PoiSearch.OnPoiSearchListener {

    final PoiSearchActivity activity;

    PoiSearchResultListener(PoiSearchActivity activity) {
        this.activity = activity;
    }

    public void onPoiSearched(PoiResult result, int rCode) {
        // Failed or null searches return early, so the list already shown stays unchanged.
        if (rCode != AMapException.CODE_AMAP_SUCCESS || result == null) {
            return;
        }
        activity.poiItems = result.getPois();
        activity.poiAdapter.setItems(activity.poiItems);
        activity.poiAdapter.notifyDataSetChanged();
    }

    public void onPoiItemSearched(PoiItem result, int rCode) {
    }
}
