package com.selvevia.android.callmet.shuttle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;

class MapLoadedCallback implements AMap.OnMapLoadedListener {

    final ShuttleOrderPanel owner;

    MapLoadedCallback(ShuttleOrderPanel panel) {
        this.owner = panel;
    }

    @Override
    public void onMapLoaded() {
        // getCurLocation() must be non-null. The zoom sits 3 below the maximum; for example, a
        // maximum of 19 gives 16.
        LatLng latLng = new LatLng(this.owner.getCurLocation().getLatitude(), this.owner.getCurLocation().getLongitude());
        AMap aMap = this.owner.aMap;
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, aMap.getMaxZoomLevel() - 3.0f));
    }
}
