/*
 * Stand-in for AMap's search SDK (com.amap.api.services.poisearch.PoiSearch): the served search asks
 * AMap's servers for places matching a keyword in a city. This one has no directory of places: it
 * answers the place as the query names it, one item on the first page titled with the keyword, in
 * the query's city, at the device's position (AMapLocationClient's setting); an empty keyword
 * finds nothing. The answer reaches the listener on the main thread, as the SDK delivers it.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String queryString, String category, String city) {
            this.queryString = queryString;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCity() {
            return city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageNum() {
            return pageNum;
        }
    }

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final OnPoiSearchListener target = listener;
        if (target == null) return;
        ArrayList<PoiItem> pois = new ArrayList<>();
        // Pages are counted from 1; page 0 is taken as the first.
        if (!TextUtils.isEmpty(query.getQueryString()) && query.getPageNum() <= 1) {
            AMapLocation here = AMapLocationClient.getFixedLocation();
            String keyword = query.getQueryString();
            PoiItem item = new PoiItem(keyword, new LatLonPoint(here.getLatitude(), here.getLongitude()),
                    keyword, keyword);
            item.setProvinceName("");
            item.setAdName(query.getCity() != null ? query.getCity() : "");
            pois.add(item);
        }
        final PoiResult result = new PoiResult(pois);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }
}
