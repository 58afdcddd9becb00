/*
 * Stand-in for AMap's map SDK (com.amap.api.maps.model.BitmapDescriptor): the icon of a marker,
 * kept as the drawable resource it was made from (0 for the default marker).
 */
package com.amap.api.maps.model;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
