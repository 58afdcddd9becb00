/*
 * Stand-in for AMap's route-sharing (SCTX) driver SDK (com.amap.sctx.WayPointInfo): a passenger's
 * pick-up (type 0) or drop-off (type 1) point on a shared route, as
 * com.amap.sctx.DriverRouteManager reads it.
 */
package com.amap.sctx;

import com.amap.api.maps.model.LatLng;

public class WayPointInfo {

    private final int type;
    private final String userId;
    private final LatLng position;

    public WayPointInfo(int type, String userId, LatLng position) {
        this.type = type;
        this.userId = userId;
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public LatLng getPosition() {
        return position;
    }
}
