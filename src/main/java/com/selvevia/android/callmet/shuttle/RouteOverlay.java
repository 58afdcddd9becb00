/*
 * Draws a driving path on the AMap through RouteOverlayBase and supplies the start and end marker
 * icons and a green route colour. The start icon is read from the pushInfo of the panel reached
 * through the RouteSearchCallback at the moment the base asks for it, so it follows the latest
 * pushed state.
 */
package com.selvevia.android.callmet.shuttle;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.PushInfo;

import lib.common.app.core.overlay.RouteOverlayBase;

import java.util.List;

class RouteOverlay extends RouteOverlayBase {

    final RouteSearchCallback routeSearch;

    RouteOverlay(RouteSearchCallback routeSearchCallback, Context context, AMap aMap, DrivePath drivePath, LatLonPoint latLonPoint, LatLonPoint latLonPoint2, List<LatLonPoint> list) {
        super(context, aMap, drivePath, latLonPoint, latLonPoint2, list);
        this.routeSearch = routeSearchCallback;
    }

    // icon depends on whether the pushed order state is 5
    @Override
    protected BitmapDescriptor getStartMarkerIcon() {
        PushInfo pushInfo = this.routeSearch.owner.pushInfo;
        // A null push, or any state other than 5, falls back to icon_2121.
        if (pushInfo == null || pushInfo.getState() != 5) {
            return BitmapDescriptorFactory.fromResource(R.mipmap.icon_2121);
        }
        return BitmapDescriptorFactory.fromResource(R.mipmap.icon_2122);
    }

    @Override
    protected BitmapDescriptor getEndMarkerIcon() {
        return BitmapDescriptorFactory.fromResource(R.mipmap.icon_3_translation);
    }

    @Override
    protected int getRouteColor() {
        return Color.GREEN;
    }
}
