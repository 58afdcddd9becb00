/*
 * Stand-in for AMap's navigation SDK (com.amap.api.navi.model.NaviLatLng): a coordinate of the
 * navigation engine.
 */
package com.amap.api.navi.model;

public class NaviLatLng {
    private double latitude;
    private double longitude;

    public NaviLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
