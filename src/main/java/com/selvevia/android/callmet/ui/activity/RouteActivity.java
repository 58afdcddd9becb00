/*
 * Draws a driving route between two coordinates on an AMap map. initView creates the MapView and
 * gets its AMap; initData reads labels and coordinates from the launching Intent and starts an
 * asynchronous drive-route search. onDriveRouteSearched then draws the first returned path through
 * RouteOverlay. The MapView's lifecycle calls are forwarded from initView, onResume, onPause,
 * onSaveInstanceState and onDestroy, as the map SDK expects. onResume also moves the camera to the
 * app's stored location when that location has a city.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.base.BaseActivity;

/**
 * 线路规划界面
 */
public class RouteActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener {

    /**
     * Holds the last successful result and is set only when at least one path came back.
     */
    private DriveRouteResult driveResult;
    private TextView beginAddressView, destinationView;
    private String startAddress, endAddress, lineName;
    private double startLatitude, startLongitude, endLatitude, endLongitude;
    private MapView mapView;
    private AMap map;
    /**
     * Rebuilt from the coordinate fields on every call to searchDriveRoute.
     */
    private LatLonPoint startPoint, endPoint;

    /**
     * 开始搜索行车路径规划方案
     */
    private void searchDriveRoute() {
        // A new RouteSearch is made on each call with this activity as its listener, so the result
        // arrives in onDriveRouteSearched. The bus, ride and walk callbacks are empty because only
        // drive queries are issued here.
        RouteSearch routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);

        startPoint = new LatLonPoint(startLatitude, startLongitude);
        endPoint = new LatLonPoint(endLatitude, endLongitude);

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        // The trailing arguments are left null or empty. The call returns at once and the search
        // runs asynchronously.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 2,
                null, null, "");
        routeSearch.calculateDriveRouteAsyn(query);

    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_route;
    }

    @Override
    public void initTopBar(View layoutBack, TextView tvBarLeft, TextView tvBarMid, TextView tvBarRight) {
        tvBarMid.setText("路线规划");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mapView = (MapView) findViewById(R.id.map);
        // The saved state is passed on so the map can restore itself, and onCreate is forwarded
        // before getMap is read.
        mapView.onCreate(savedInstanceState);
        map = mapView.getMap();
        beginAddressView = (TextView) findViewById(R.id.begin_address);
        destinationView = (TextView) findViewById(R.id.destination);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        lineName = intent.getStringExtra("lineName");
        // Without lineName, the two address extras fill both labels. With it, the line name
        // replaces the start label and the destination label is hidden.
        if (lineName == null) {

            startAddress = intent.getStringExtra("sLocation");
            endAddress = intent.getStringExtra("eLocation");

            beginAddressView.setText(startAddress);
            destinationView.setText(endAddress);
        } else {
            beginAddressView.setText(lineName);
            destinationView.setVisibility(View.GONE);
        }
        // Missing coordinates default to 0.0, and the search still runs with those values.
        startLatitude = intent.getDoubleExtra("sLatitude", 0.0);
        startLongitude = intent.getDoubleExtra("sLongitude", 0.0);
        endLatitude = intent.getDoubleExtra("eLatitude", 0.0);
        endLongitude = intent.getDoubleExtra("eLongitude", 0.0);

        // Runs last so that the query uses the coordinates just read.
        searchDriveRoute();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {

    }


    @Override
    public void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // 1000 表示搜索成功
        if (errorCode == 1000) {
            // A failure code, a null result or an empty path list draws nothing and leaves
            // driveResult unchanged.
            if (result != null && result.getPaths() != null
                    && result.getPaths().size() > 0) {
                driveResult = result;
                // Only the first path is drawn, even when several are returned.
                final DrivePath drivePath = driveResult.getPaths().get(0);

                RouteOverlay drivingRouteOverlay = new RouteOverlay(this, this, map,
                        drivePath, driveResult.getStartPos(),
                        driveResult.getTargetPos(), null);
                drivingRouteOverlay.setShowTurnMarkers(false);
                drivingRouteOverlay.setColorfulLine(false);
                drivingRouteOverlay.setTrafficVisible(true);
                drivingRouteOverlay.addStartEndMarkers();
                drivingRouteOverlay.setRouteWidth(5.0F);
                drivingRouteOverlay.addToMap();
            }
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {

    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // The camera moves only when the stored location has a city; the latitude and longitude
        // come from that same location info.
        if (AppManager.getInstance().getLocationInfo().getCity() != null) {
            CameraUpdate update = CameraUpdateFactory.changeLatLng(new LatLng(AppManager.getInstance().getLocationInfo().getLatitude(),
                    AppManager.getInstance().getLocationInfo().getLongitude()));
            map.moveCamera(update);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwarding lets the MapView keep its own state in the same bundle that initView later
        // passes back to mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }
}
