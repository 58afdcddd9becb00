/*
 * Starts an asynchronous AMap POI keyword search within one city, asking for the given page with
 * 30 results per page; the results go to the supplied listener.
 */
package com.selvevia.android.callmet.util;

import android.content.Context;

import com.amap.api.services.poisearch.PoiSearch;

public class PoiSearchHelper {

    public static void searchPoi(Context context, String key, String city, int pageNumber,
                                 PoiSearch.OnPoiSearchListener listener) {
        PoiSearch.Query query = new PoiSearch.Query(key, null, city);
        query.setPageSize(30);
        query.setPageNum(pageNumber);
        PoiSearch poiSearch = new PoiSearch(context, query);
        poiSearch.setOnPoiSearchListener(listener);
        poiSearch.searchPOIAsyn();
    }
}
