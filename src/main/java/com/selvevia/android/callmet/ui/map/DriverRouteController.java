/*
 * One instance ties together an AMap, a RouteSearch and, while needed, an AMapLocationClient.
 * Control runs in a loop: updateOrderState switches location and markers on or off, each fix feeds
 * updateDriverPosition, that starts an asynchronous drive search, and onDriveRouteSearched
 * replaces the polyline and reports to the listener. setOrder should come before updateOrderState,
 * because setOrder only stores the points and redraws nothing. destroy stops location and removes
 * what was drawn.
 */
package com.selvevia.android.callmet.ui.map;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.selvevia.android.callmet.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows an order's route on the map and reports the distance and time left: from the driver to the
 * pickup point while going to the passenger (state 3), from the driver to the destination while
 * carrying them (state 5). While waiting for the passenger (state 4) only the two end markers
 * show. In states 3 and 5 the driver's position is followed and the route planned again on each
 * fix. The order id only names the order the points belong to.
 */
public class DriverRouteController implements RouteSearch.OnRouteSearchListener, AMapLocationListener {

    /**
     * Called once for each successful search handled in state 3 or 5, with the first path's
     * distance and duration as the route search reports them.
     */
    public interface RouteStatusListener {
        void onRouteStatus(float distance, long time);
    }

    private final Context context;
    private final AMap aMap;
    private final RouteStatusListener listener;
    private final RouteSearch routeSearch;
    /**
     * Non-null only while the driver is being followed; followDriver creates it and tears it down.
     */
    private AMapLocationClient locationClient;
    private int orderState;
    /**
     * The latest good fix, or the value given to setOrder; it may be null.
     */
    private LatLonPoint driverPosition;
    private LatLonPoint startPoint;
    private LatLonPoint endPoint;
    /**
     * At most one route line is on the map, because removeRoute clears it before a new one is
     * added.
     */
    private Polyline routeLine;
    /**
     * Created the first time its point is known and meant to show, then reused and only hidden
     * after that.
     */
    private Marker startMarker;
    private Marker endMarker;

    public DriverRouteController(Context context, AMap aMap, RouteStatusListener listener, int orderState) {
        this.context = context;
        this.aMap = aMap;
        this.listener = listener;
        this.orderState = orderState;
        // Search results come back to this object's onDriveRouteSearched.
        routeSearch = new RouteSearch(context.getApplicationContext());
        routeSearch.setRouteSearchListener(this);
    }

    public int getOrderState() {
        return orderState;
    }

    /**
     * orderId is not stored.
     */
    public void setOrder(String orderId, LatLonPoint driverPosition, LatLonPoint startPoint, LatLonPoint endPoint) {
        this.driverPosition = driverPosition;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
    }

    public void updateOrderState(int state) {
        orderState = state;
        // The start marker shows in states 3 and 4, the end marker in 4 and 5. State 4 therefore
        // shows both, and a state such as 6 hides both.
        showMarker(startPoint, state == 3 || state == 4, true);
        showMarker(endPoint, state == 4 || state == 5, false);
        if (state == 3 || state == 5) {
            followDriver(true);
            searchRoute();
        } else {
            followDriver(false);
            removeRoute();
        }
    }

    public void updateDriverPosition(LatLonPoint position) {
        driverPosition = position;
        // Outside states 3 and 5 the position is only stored, for use once routing resumes.
        if (orderState == 3 || orderState == 5) {
            searchRoute();
        }
    }

    public void destroy() {
        followDriver(false);
        removeRoute();
        if (startMarker != null) startMarker.remove();
        if (endMarker != null) endMarker.remove();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A fix with a non-zero error code is ignored, and the last position stays.
        if (location != null && location.getErrorCode() == 0) {
            updateDriverPosition(new LatLonPoint(location.getLatitude(), location.getLongitude()));
        }
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        // A result for a state that has ended since the search started is dropped.
        if (rCode != AMapException.CODE_AMAP_SUCCESS || result == null || result.getPaths() == null
                || result.getPaths().isEmpty() || (orderState != 3 && orderState != 5)) {
            return;
        }
        // Only the first path is drawn. The polylines of its steps are joined in order into one
        // point list.
        DrivePath path = result.getPaths().get(0);
        List<LatLng> points = new ArrayList<>();
        for (DriveStep step : path.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                points.add(new LatLng(point.getLatitude(), point.getLongitude()));
            }
        }
        // The old line is removed only after a good result, so a failed search leaves the previous
        // route showing.
        removeRoute();
        routeLine = aMap.addPolyline(new PolylineOptions().addAll(points)
                .color(ContextCompat.getColor(context, R.color.blue_1aacf7)).width(18f));
        if (listener != null) {
            listener.onRouteStatus(path.getDistance(), path.getDuration());
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int rCode) {
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int rCode) {
    }

    /**
     * State 3 runs to the pickup point, state 5 to the destination; without a driver position the
     * route of state 5 starts at the pickup point.
     */
    private void searchRoute() {
        // Example: in state 3 with the driver at D, the search runs from D to startPoint. In state
        // 3 with no driver position, nothing is searched.
        LatLonPoint from = driverPosition;
        LatLonPoint to = orderState == 3 ? startPoint : endPoint;
        if (from == null && orderState == 5) from = startPoint;
        if (from == null || to == null) return;
        // Each call queues a new asynchronous search. With fixes every 2000 ms, searches can start
        // about every two seconds.
        routeSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(
                new RouteSearch.FromAndTo(from, to), 2, null, null, ""));
    }

    private void followDriver(boolean follow) {
        // Calling it twice with the same flag has no further effect: a running client is kept, and
        // a stopped one stays null.
        if (follow && locationClient == null) {
            locationClient = new AMapLocationClient(context.getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // High-accuracy fixes every 2000 ms, each delivered to onLocationChanged.
            option.setInterval(2000);
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(this);
            locationClient.startLocation();
        } else if (!follow && locationClient != null) {
            // The client is stopped, destroyed and dropped, so a later call with true builds a
            // fresh one.
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    private void showMarker(LatLonPoint point, boolean visible, boolean start) {
        Marker marker = start ? startMarker : endMarker;
        // A marker is created only when its point exists and it should show, so a state that hides
        // it never creates one.
        if (marker == null && point != null && visible) {
            marker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromResource(start ? R.mipmap.icon_2121 : R.mipmap.icon_2122)));
            if (start) startMarker = marker; else endMarker = marker;
        }
        if (marker != null) {
            // A null point keeps the old position and hides the marker.
            if (point != null) marker.setPosition(new LatLng(point.getLatitude(), point.getLongitude()));
            marker.setVisible(visible && point != null);
        }
    }

    private void removeRoute() {
        if (routeLine != null) {
            routeLine.remove();
            routeLine = null;
        }
    }
}
