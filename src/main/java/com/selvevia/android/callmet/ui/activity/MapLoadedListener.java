/*
 * Once the map has loaded, centres the camera on the activity's current location at three levels
 * below the map's maximum zoom; for example, a maximum of 19 gives zoom 16.
 */
package com.selvevia.android.callmet.ui.activity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;

class MapLoadedListener implements AMap.OnMapLoadedListener {

    final OrderStateActivity activity;

    MapLoadedListener(OrderStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLoaded() {
        LatLng curMap = new LatLng(activity.getCurLocation().getLatitude(), activity.getCurLocation().getLongitude());
        activity.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(curMap, activity.aMap.getMaxZoomLevel() - 3));
    }
}
