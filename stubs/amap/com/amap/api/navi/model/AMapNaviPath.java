/*
 * Stand-in for AMap's navigation SDK (com.amap.api.navi.model.AMapNaviPath): a route the
 * navigation engine calculated, from its start point to its end point.
 */
package com.amap.api.navi.model;

import java.util.List;

public class AMapNaviPath {
    private final List<NaviLatLng> coordList;

    public AMapNaviPath(List<NaviLatLng> coordList) {
        this.coordList = coordList;
    }

    public NaviLatLng getStartPoint() {
        return coordList.get(0);
    }

    public NaviLatLng getEndPoint() {
        return coordList.get(coordList.size() - 1);
    }
}
