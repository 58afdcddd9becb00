/*
 * Receives location fixes for the order screen. Each fix with error code 0 stores its
 * point-of-interest name and coordinates on the activity. When the map view is not in use, the fix
 * is also counted and the route for the current order state is refreshed periodically.
 */
package com.selvevia.android.callmet.ui.activity;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;

import lib.core.base.common.callback.LocationCallback;

class OrderStateLocationListener implements LocationCallback<AMapLocation> {
    final OrderStateActivity activity;

    OrderStateLocationListener(OrderStateActivity activity) {
        this.activity = activity;
    }

    public void onResult(AMapLocation aMapLocation) {
        // Null fixes and fixes with a non-zero error code are dropped without touching the fix
        // counter.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            this.activity.locationTitle = aMapLocation.getPoiName();
            this.activity.currentPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            if (!this.activity.useMapView) {
                // Refresh the route only on every third location update.
                // The counter is read before it is incremented, so fixes 1, 4, 7… refresh (i = 0,
                // 3, 6).
                int i = this.activity.locationFixCount;
                this.activity.locationFixCount = i + 1;
                if (i % 3 == 0) {
                    this.activity.updateRouteForState(this.activity.orderState);
                }
            }
        }
    }
}
