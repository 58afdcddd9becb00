/*
 * Stand-in for AMap's search SDK (com.amap.api.services.geocoder.GeocodeSearch): the served search
 * asks AMap's servers to name a point. This one has no map of place names: within the query's
 * radius of the device's position (AMapLocationClient's setting) it answers that position's
 * address, city and district; anywhere else the address is the point's own coordinates, with no
 * region names. It finds no places or areas around the point. The answer reaches the listener on
 * the main thread, as the SDK delivers it.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.Locale;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        final OnGeocodeSearchListener target = listener;
        if (target == null) return;
        RegeocodeResult result = null;
        int code = AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER;
        LatLonPoint point = query == null ? null : query.getPoint();
        if (point != null) {
            AMapLocation here = AMapLocationClient.getFixedLocation();
            float distance = AMapUtils.calculateLineDistance(new LatLng(here.getLatitude(), here.getLongitude()),
                    new LatLng(point.getLatitude(), point.getLongitude()));
            RegeocodeAddress address;
            if (distance <= query.getRadius() && here.getAddress() != null) {
                address = new RegeocodeAddress(here.getAddress(), null, here.getCity(), here.getDistrict(), null);
            } else {
                address = new RegeocodeAddress(String.format(Locale.US, "%.6f,%.6f",
                        point.getLatitude(), point.getLongitude()), null, null, null, null);
            }
            result = new RegeocodeResult(address);
            code = AMapException.CODE_AMAP_SUCCESS;
        }
        final RegeocodeResult answer = result;
        final int rCode = code;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onRegeocodeSearched(answer, rCode);
            }
        });
    }
}
