/*
 * On each location fix, writes the latitude and longitude into the LocationInfo held by
 * AppManager, creating one if none exists. It then requests the splash ad, so the ad query runs
 * after a position is recorded.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.selvevia.android.callmet.bean.LocationInfo;
import com.selvevia.android.callmet.manage.AppManager;

final class LocationUpdateListener implements AMapLocationListener {
    final Context context;

    LocationUpdateListener(Context context) {
        this.context = context;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Reusing the existing object keeps its other fields; only the coordinates are replaced.
        LocationInfo info = AppManager.getInstance().getLocationInfo();
        if (info == null) {
            info = new LocationInfo();
        }

        info.setLatitude(location.getLatitude());
        info.setLongitude(location.getLongitude());
        AppManager.getInstance().setLocationInfo(info);
        AdHelper.requestAd(context);
    }
}
