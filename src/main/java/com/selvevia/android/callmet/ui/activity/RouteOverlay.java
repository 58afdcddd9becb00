/*
 * Customises the base driving route overlay: icon_marker_2 marks the start, icon_marker_1 the end,
 * and the line is green. Drawing and path handling stay in RouteOverlayBase, which receives the
 * context, map, path, both end points and the list unchanged.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.selvevia.android.callmet.R;

import java.util.List;

import lib.common.app.core.overlay.RouteOverlayBase;

/**
 * 导航路线
 */
class RouteOverlay extends RouteOverlayBase {
    final RouteActivity activity;

    RouteOverlay(RouteActivity routeActivity, Context context, AMap amap, DrivePath path, LatLonPoint latLonPoint, LatLonPoint latLonPoint2, List<LatLonPoint> list) {
        super(context, amap, path, latLonPoint, latLonPoint2, list);
        // The activity is assigned after super returns, so it is still null while the base
        // constructor runs.
        activity = routeActivity;
    }

    @Override
    protected BitmapDescriptor getStartMarkerIcon() {
        return BitmapDescriptorFactory.fromResource(R.drawable.icon_marker_2);
    }

    @Override
    protected BitmapDescriptor getEndMarkerIcon() {
        return BitmapDescriptorFactory.fromResource(R.drawable.icon_marker_1);
    }

    @Override
    protected int getRouteColor() {
        return Color.GREEN;
    }
}
