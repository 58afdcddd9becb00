/*
 * Receives route search results for the order-state screen and acts only on driving routes; the
 * bus, ride and walk callbacks do nothing.
 */
package com.selvevia.android.callmet.ui.activity;

import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

class DriveRouteSearchListener implements RouteSearch.OnRouteSearchListener {
    final OrderStateActivity activity;

    DriveRouteSearchListener(final OrderStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBusRouteSearched(final BusRouteResult busRouteResult, final int code) {
    }

    @Override
    public void onDriveRouteSearched(final DriveRouteResult driveRouteResult, final int code) {
        // Only a result with code 1000, a non-null result and a non-null path list is drawn; any
        // other result is dropped without notice.
        if (code == 1000 && driveRouteResult != null && driveRouteResult.getPaths() != null) {
            // runOnUiThread moves the drawing onto the main thread whatever thread delivered the
            // search result.
            this.activity.runOnUiThread(new DriveRouteRunnable(this, driveRouteResult));
        }
    }

    @Override
    public void onRideRouteSearched(final RideRouteResult rideRouteResult, final int code) {
    }

    @Override
    public void onWalkRouteSearched(final WalkRouteResult walkRouteResult, final int code) {
    }
}
