/*
 * Overrides the colour and icon hooks of the base route overlay for OrderStateActivity's map: the
 * route line colour from resources, a pass-by marker icon, and an end marker icon chosen by the
 * order's state. The drive path and the start, end and pass points go straight to the base class.
 * This subclass adds only these style choices.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import lib.common.app.core.overlay.RouteOverlayBase;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.selvevia.android.callmet.R;

import java.util.List;

class OrderRouteOverlay extends RouteOverlayBase {

    final OrderStateActivity activity;

    OrderRouteOverlay(OrderStateActivity activity, Context context, AMap amap,
                      DrivePath dp,
                      LatLonPoint startPoint, LatLonPoint endPoint,
                      List passPoints) {
        super(context, amap, dp, startPoint, endPoint, passPoints);
        this.activity = activity;
    }

    @Override
    protected int getRouteColor() {
        return ContextCompat.getColor(activity.getBaseContext(), R.color.blue_1aacf7);
    }

    @Override
    protected BitmapDescriptor getEndMarkerIcon() {
        // Only state 5 uses the alternate end icon; a missing order or any other state uses the
        // default one.
        if (activity.orderInfo != null && activity.orderInfo.getState() == 5) {
            return BitmapDescriptorFactory.fromResource(R.mipmap.icon_2122);//终点bitmap
        }
        return BitmapDescriptorFactory.fromResource(R.mipmap.icon_2121);//终点bitmap
    }

    @Override
    protected BitmapDescriptor getPassByBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.mipmap.icon_3_translation);//途经点bitmap
    }
}
