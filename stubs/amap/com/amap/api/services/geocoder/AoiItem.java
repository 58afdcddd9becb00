/*
 * Stand-in for AMap's search SDK (com.amap.api.services.geocoder.AoiItem): an area (campus, estate)
 * around a reverse-geocoded point.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class AoiItem {

    private final String aoiName;
    private final LatLonPoint aoiCenterPoint;

    AoiItem(String aoiName, LatLonPoint aoiCenterPoint) {
        this.aoiName = aoiName;
        this.aoiCenterPoint = aoiCenterPoint;
    }

    public String getAoiName() {
        return aoiName;
    }

    public LatLonPoint getAoiCenterPoint() {
        return aoiCenterPoint;
    }
}
