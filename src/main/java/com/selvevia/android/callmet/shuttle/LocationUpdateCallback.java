/*
 * On each location fix with error code 0, the callback stores the position as the panel's
 * currentLatLng and redraws the markers for the panel's current step; a null or failed fix leaves
 * the panel unchanged.
 */
package com.selvevia.android.callmet.shuttle;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;

import lib.core.base.common.callback.LocationCallback;

class LocationUpdateCallback implements LocationCallback<AMapLocation> {

    final ShuttleOrderPanel owner;

    LocationUpdateCallback(ShuttleOrderPanel panel) {
        this.owner = panel;
    }

    @Override
    public void onResult(AMapLocation aMapLocation) {
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            this.owner.currentLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            this.owner.updateMarkersForState(this.owner.currentStep);
        }
    }
}
