/*
 * Runs the screen for one shuttle order: it binds the views and the map, loads the order from the
 * server, plans driving routes for the current step and posts the start, reach and end requests.
 * The order and driver ids come from the push given to the constructor, while the token, location
 * and socket service come from the hosting BaseActivity, so with any other host the token-checked
 * requests send nothing. initViews must run before setupListeners, because listener setup uses the
 * views and the map that initViews creates. Route, geocode, location, push and map-loaded events
 * each arrive in a separate callback object built with this panel. markArrival keeps the trip end
 * in SharedPreferences named by the order id, and resolveTripDistance and submitEndOrder read it
 * back from there.
 */
package com.selvevia.android.callmet.shuttle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.LocationInfo;
import com.selvevia.android.callmet.bean.OrderInfo;
import com.selvevia.android.callmet.bean.PassengerInfo;
import com.selvevia.android.callmet.bean.PushInfo;
import com.selvevia.android.callmet.bean.SubOrderInfo;
import com.selvevia.android.callmet.express.push.service.PushRemoteService;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.shuttle.onsite.PassengerSelectListener;
import com.selvevia.android.callmet.ui.activity.CancelOrderDoneActivity;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.selvevia.android.callmet.util.AndroidUtils;
import com.selvevia.android.callmet.util.CommonUtils;
import com.selvevia.android.callmet.util.GeoFormatUtils;
import com.selvevia.android.callmet.util.LogUtils;
import com.selvevia.android.callmet.util.ReverseGeocoder;
import com.selvevia.android.callmet.util.RouteSearchHelper;
import com.selvevia.android.callmet.view.SlideToUnlockView;
import com.zhy.http.okhttp.OkHttpUtils;
import lib.core.base.common.callback.DistanceCallback;
import lib.core.base.common.callback.LocationCallback;
import base.core.app.api.listener.OrderListener;
import app.push.dispatch.PushDispatcher;
import lib.common.app.core.overlay.RouteOverlayBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract base: subclasses supply onFirstAction, onSecondAction and onThirdAction, and the panel
 * itself is the click, slide-unlock and passenger-select listener for its own views.
 */
public abstract class ShuttleOrderPanel implements View.OnClickListener,
        com.selvevia.android.callmet.view.SlideToUnlockView.UnlockListener, PassengerSelectListener {

    protected String orderId;
    protected String driverId;
    /**
     * Ends of the next route to plan, set by updateRoutePoints and read by updateMarkersForState,
     * so for steps 3 and 5 updateRoutePoints should run first or a stale pair is searched.
     */
    protected LatLonPoint startPoint, endPoint;
    /**
     * Sent as eLocation by submitEndOrder, or as an empty string while it is null.
     */
    protected String endAddress;
    /**
     * While null, updateRoutePoints returns at once and loadOrderDistance does nothing.
     */
    protected OrderInfo order;// 响应的订单信息
    protected AMapLocationClient locationClient = null;// 高德地图定位客户端类
    protected AMapLocationClientOption locationOption = null;// 高德地图定位参数配置类

    protected Context context;
    protected AMap aMap;
    protected float mapZoomLevel;
    protected View rootView;
    /**
     * Route step. updateMarkersForState and updateRoutePoints act only on 3, 4 and 5; other
     * values leave routes and points untouched.
     */
    protected int currentStep = 3;
    private RouteSearch routeSearch;
    /**
     * Set back to true each time a passenger is selected.
     */
    protected boolean followEnabled = true;
    protected LatLng currentLatLng;
    protected PushInfo pushInfo;
    RouteOverlayBase routeOverlay;
    /**
     * Reverse geocoder whose results go to trackListener; it stays null until setupListeners,
     * which makes recordLocation a no-op before then.
     */
    private ReverseGeocoder trackRecorder;


    protected Marker startMarker, endMarker;
    /**
     * Markers drawn by drawSubOrders, kept so that the next call can remove them before adding new
     * ones.
     */
    private final List<Marker> subOrderMarkers = new ArrayList<>();
    private TextView actionView;
    private TextView messageView;
    // 订单的上半部分view
    protected View setOutTimeInfoView;
    protected TextView setOutTimeView;
    protected TextView remainTimeView;
    protected TextView tripTimeInfoView;
    protected TextView contactPsgerCountTimeView;
    protected TextView remainDistanceTimeView;
    protected View horDivideLine;
    protected View onTripView;
    protected TextView whereToView;
    protected View navButton;
    protected TextureMapView mapView;

    protected View switchPassengerView;
    protected ImageView avatarView; // 用户头像
    protected TextView phoneLastNumView;
    protected TextView passengerCountView;
    protected TextView statusView;
    protected ImageView callView;
    protected TextView viewPassengerInfoView; // 查看包车乘客信息

    protected SlideToUnlockView slideButton;

    /**
     * Callback objects, each built with this panel; setupListeners registers them with the route
     * search, the geocoder, the socket service, the push dispatcher and the map.
     */
    private RouteSearchAdapter routeSearchListener = new RouteSearchCallback(this);
    private OrderListener trackListener = new OrderLoadCallback(this);
    private LocationCallback<AMapLocation> locationListener = new LocationUpdateCallback(this);
    private DistanceCallback eventListener = new PushInfoCallback(this);
    private AMap.OnMapLoadedListener mapLoadedListener = new MapLoadedCallback(this);


    /**
     * Only stores its arguments; the views and the map are bound later by initViews.
     */
    public ShuttleOrderPanel(final Context context, final View rootView, final PushInfo push) {
        this.context = context;
        this.rootView = rootView;
        this.pushInfo = push;
        // An absent push yields empty ids rather than null, which the TextUtils.isEmpty checks in
        // loadOrderDetail and reachOrder treat as missing, so those requests are skipped.
        this.orderId = push != null ? push.getId() : "";
        this.driverId = push != null ? push.getDriverId() : "";

    }

    /**
     * Posts the token and order id to getOrderDetail, and the reply goes to an OrderStateCallback
     * holding this panel and the id; an empty id or token sends nothing.
     */
    private void loadOrderDetail(final String orderId) {
        if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(getToken())) {
            OkHttpUtils.post().url(AppManager.SERVER_URL + "getOrderDetail").addParams("token", getToken())
                    .addParams("id", orderId)
                    .build()
                    .execute(new OrderStateCallback(this, orderId));
        }
    }


    public void setMessageView(TextView messageView) {
        this.messageView = messageView;
    }


    /**
     * Looks up every view in rootView and then creates the map, so it must run before
     * setupListeners and before any method that touches mapView or aMap.
     */
    public void initViews(Bundle bundle) {
        mapView = rootView.findViewById(R.id.map_view);
        setOutTimeInfoView = rootView.findViewById(R.id.set_out_time_info);
        setOutTimeView = rootView.findViewById(R.id.set_out_time);
        remainTimeView = rootView.findViewById(R.id.remain_time);

        tripTimeInfoView = rootView.findViewById(R.id.trip_time_info);
        contactPsgerCountTimeView = rootView.findViewById(R.id.contact_psger_count_time);
        horDivideLine = rootView.findViewById(R.id.hor_divide_line);
        onTripView = rootView.findViewById(R.id.on_trip);

        whereToView = rootView.findViewById(R.id.where_to);
        remainDistanceTimeView = rootView.findViewById(R.id.remain_distance_time);
        navButton = rootView.findViewById(R.id.nav_btn);

        switchPassengerView = rootView.findViewById(R.id.switch_passenger);
        avatarView = rootView.findViewById(R.id.avatar);
        phoneLastNumView = rootView.findViewById(R.id.phone_last_num);
        passengerCountView = rootView.findViewById(R.id.passenger_count);
        statusView = rootView.findViewById(R.id.status);
        callView = rootView.findViewById(R.id.call);

        viewPassengerInfoView = rootView.findViewById(R.id.view_pasger_info);
        slideButton = rootView.findViewById(R.id.slv_btn);

        setupMap(bundle);
    }


    /**
     * Dropped silently until setMessageView supplies a view.
     */
    public void showMessage(String message) {
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    /**
     * This and pauseMap forward the lifecycle to mapView, which is null until initViews, so
     * calling either earlier throws.
     */
    public void destroyMap() {
        mapView.onDestroy();// 销毁地图
    }

    public void pauseMap() {
        mapView.onPause();
    }


    public void resume() {
        mapView.onResume();// 重新绘制
        // Reads the push currently held by AppManager, not the one passed to the constructor.
        PushInfo pushInfo = AppManager.getInstance().getPushInfo();
        LogUtils.logDebug("aaa", JSON.toJSONString(pushInfo));
        // 类型 7：订单已被取消
        if (pushInfo != null && pushInfo.getType() == 7) {
            LogUtils.logDebug("aaa", "type:" + pushInfo.getType());
            // Clears notifications and resets the stored push to null before opening the cancel
            // screen; finishing casts the host to Activity, so the host must be one.
            AndroidUtils.cancelAllNotifications(context.getApplicationContext());
            AppManager.getInstance().setPushInfo(null);
            Intent intent = new Intent(context, CancelOrderDoneActivity.class);
            intent.putExtra("pushInfo", pushInfo);
            context.startActivity(intent);
            ((Activity) context).finish();
        } else {

            // Any other push type, or no push at all, refreshes the order from the server.
            this.loadOrderDetail(orderId);

        }
    }


    protected void showLoadingDialog() {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showLoadingDialog();
        }
    }

    /**
     * Only for an order in state 5, opens navigation from its pick-up point to its destination;
     * the coordinates are stored as strings, so a null or malformed one throws while parsing.
     */
    protected void loadOrderDistance() {
        if (order != null && order.getState() == 5) {
            CommonUtils.startNavigation((Activity) context,
                    Double.parseDouble(order.getSlatitude()),
                    Double.parseDouble(order.getSlongitude()),
                    Double.parseDouble(order.getElatitude()),
                    Double.parseDouble(order.getElongitude()), true);
        }

    }


    /**
     * Needs the views from initViews and aMap from setupMap; a null here means initViews has not
     * run yet.
     */
    protected void setupListeners(Bundle savedInstanceState) {
        statusView.setOnClickListener(this);
        callView.setOnClickListener(this);
        navButton.setOnClickListener(this);
        switchPassengerView.setOnClickListener(this);
        viewPassengerInfoView.setOnClickListener(this);
        slideButton.setmCallBack(this);

        // Drive-route results from calculateDriveRoute arrive in routeSearchListener.
        routeSearch = new RouteSearch(context.getApplicationContext());
        routeSearch.setRouteSearchListener(routeSearchListener);
        trackRecorder = new ReverseGeocoder(context);
        trackRecorder.setListener(trackListener);

        PushRemoteService socketService = PushRemoteService.getInstance();
        // With no socket service instance the location callback is simply not registered.
        if (socketService != null) {
            socketService.setLocationCallback(locationListener);
        }
        aMap.setOnMapLoadedListener(mapLoadedListener);

        // Obtains the dispatcher for this context before setting its listener through the static
        // setter.
        PushDispatcher.getInstance(context);
        PushDispatcher.setListener(eventListener);
    }


    private void setupMap(Bundle bundle) {
        // The map view's onCreate is forwarded first, as its lifecycle requires, before the map is
        // fetched and styled.
        mapView.onCreate(bundle);
        aMap = mapView.getMap(); // 设置地图
        // Example: a maximum zoom of 20 gives a working zoom level of 17.
        mapZoomLevel = aMap.getMaxZoomLevel() - 3;
        aMap.setMyLocationEnabled(true);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        myLocationStyle.showMyLocation(true);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_2123));
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        // Refresh interval of the location dot in milliseconds, here two seconds.
        myLocationStyle.interval(2000);
        aMap.setMyLocationStyle(myLocationStyle);

        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(true);// 显示默认的定位按钮
        uiSettings.setZoomControlsEnabled(true);
        uiSettings.setZoomPosition(1);
        uiSettings.setScrollGesturesEnabled(true);
    }


    /**
     * Null unless the host is a BaseActivity; the token-checking requests then send nothing.
     */
    protected String getToken() {
        return context instanceof BaseActivity ? ((BaseActivity) context).getToken() : null;
    }


    /**
     * Accepts null; a non-null view sends its taps to this panel's onClick.
     */
    public void setActionView(TextView actionView) {
        this.actionView = actionView;
        if (actionView != null) {
            actionView.setOnClickListener(this);
        }
    }


    protected void onViewCreated(Bundle savedInstanceState) {

    }

    /**
     * Runs once the views and the map exist, before the listeners are set.
     */
    public void onCreate(Bundle savedInstanceState) {
    }


    /**
     * 司机就位
     */
    protected void reachOrder(final String orderId, final TextView textView) {
        // Posts the token, order id and this panel's driverId to reachOrder, and the reply goes to
        // a CancelOrderCallback holding the id.
        if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(getToken())) {
            OkHttpUtils.post().url(AppManager.SERVER_URL + "reachOrder").addParams("token", getToken())
                    .addParams("id", orderId)
                    .addParams("driverId", driverId).build().execute(new CancelOrderCallback(this, orderId));
        }
    }


    protected LocationInfo getCurLocation() {
        return context instanceof BaseActivity ? ((BaseActivity) context).getCurLocation() : null;
    }

    protected void updateMarkersForState(int step) {
        switch (step) {
            case 3:
            case 5:
                // Plans a drive route between the current startPoint and endPoint.
                searchRoute(startPoint, endPoint); // 规划路径
                break;

            // Step 4 only shows the start and end markers again if they are hidden; no route is
            // searched.
            case 4:
                if (startMarker != null && !startMarker.isVisible()) {
                    startMarker.setVisible(true);
                }
                if (endMarker != null && !endMarker.isVisible()) {
                    endMarker.setVisible(true);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Subclass hooks that receive a state string; what triggers them is left to the subclass.
     */
    protected abstract void onFirstAction(String state);


    protected LatLng getCurrentLatLng() {
        return this.context instanceof BaseActivity ? ((BaseActivity) context).getCurLatlng() : null;
    }


    protected abstract void onSecondAction(String orderState);


    /**
     * Synchronized, so concurrent callers start their queries one at a time. When both ends pass
     * GeoFormatUtils.isValidPoint an async drive search starts; otherwise the order detail is
     * reloaded instead.
     */
    protected synchronized void searchRoute(LatLonPoint start, LatLonPoint end) {
        if (GeoFormatUtils.isValidPoint(start) && GeoFormatUtils.isValidPoint(end)) {
            calculateDriveRoute(new RouteSearch.FromAndTo(start, end));
        } else {
            loadOrderDetail(orderId);
        }
    }

    private void calculateDriveRoute(RouteSearch.FromAndTo fromAndTo) {
        if (fromAndTo == null)
            return;
        // Passes strategy value 2 with no waypoints, no avoid areas and an empty avoid-road name.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
                fromAndTo, 2, null, null, "");
        // Null before setupListeners, in which case the query is dropped without any notice.
        if (routeSearch != null)
            routeSearch.calculateDriveRouteAsyn(query); // 异步路径规划驾车模式查询
    }

    /**
     * Step 3 runs from the device's current location to the order's pick-up point; steps 4 and 5
     * run from pick-up to destination. Coordinates are parsed from the order's strings, so a null
     * or malformed one throws.
     */
    protected void updateRoutePoints(int step) {
        if (order == null) {
            return;
        }
        switch (step) {
            case 3:
                startPoint = GeoFormatUtils.toLatLonPoint(getCurrentLatLng());
                endPoint = new LatLonPoint(Double.parseDouble(order.getSlatitude()), Double.parseDouble(order.getSlongitude()));
                break;
            case 4:
            case 5:
                startPoint = new LatLonPoint(Double.parseDouble(order.getSlatitude()), Double.parseDouble(order.getSlongitude()));
                endPoint = new LatLonPoint(Double.parseDouble(order.getElatitude()), Double.parseDouble(order.getElongitude()));
                break;
        }
    }

    /**
     * Posts the order id with the date from PhoneBindDialogs.todayDate to startOrder, and the
     * reply goes to a StartOrderCallback holding the order; a null order sends nothing.
     */
    protected void startOrder(final OrderInfo orderInfo, final TextView textView) {
        if (orderInfo == null) {
            return;
        }
        OkHttpUtils.post().url(AppManager.SERVER_URL + "startOrder").addParams("id", orderInfo.getId())
                .addParams("startDate", PhoneBindDialogs.todayDate())
                .build().execute(new StartOrderCallback(this, orderInfo));

    }

    // 到达目的地
    protected void markArrival(final String orderId, final TextView contactPsgerCountTimeView) {
        // Disabled to block repeated taps. Only the failed-location, monitoring and no-service paths
        // below re-enable it directly; the distance callbacks receive the view.
        contactPsgerCountTimeView.setClickable(false);
        // Position comes from the location stored in AppManager, not from the map; if either
        // coordinate is 0 or below, the tap is rejected here.
        double curLatitude = AppManager.getInstance().getLocationInfo().getLatitude();
        double curLongitude = AppManager.getInstance().getLocationInfo().getLongitude();
        if (!(curLatitude > 0 && curLongitude > 0)) {
            Toast.makeText(context, "定位信息获取失败!", Toast.LENGTH_SHORT).show();
            contactPsgerCountTimeView.setClickable(true);
            return;
        }
        // Per-order preferences file named by the order id; key_end_time reads 0 until the first
        // accepted tap stores it.
        SharedPreferences preferences = context.getSharedPreferences(orderId, Context.MODE_PRIVATE);
        long endtime = preferences.getLong("key_end_time", 0);
        // Before an end time exists, coordinate recording must be running on the socket service;
        // once an end time is stored, this check no longer blocks the tap.
        if ((getSocketService() == null || !getSocketService().isMonitoring()) && endtime <= 0) {
            Toast.makeText(context, "正在开启坐标记录,请稍后操作!", Toast.LENGTH_SHORT).show();
            contactPsgerCountTimeView.setClickable(true);
            return;
        }
        // A repeat tap reuses the end point stored on the first tap rather than the current
        // position, so the trip end stays fixed; the distance reply goes to a
        // ClickableFeeCallback.
        if (endtime > 0) { // 已到终点
            double eLatitude = Double.parseDouble(preferences.getString("eLatitude", "0"));
            double eLongitude = Double.parseDouble(preferences.getString("eLongitude", "0"));
            if (getSocketService() != null) {
                getSocketService().requestDriveDistance(context, orderId, new ClickableFeeCallback(this, contactPsgerCountTimeView, eLatitude, eLongitude));
            } else {
                contactPsgerCountTimeView.setClickable(true);
            }
        } else {
            // First tap: stores the time and the current coordinates as the trip end, e.g. a tap
            // at 31.2, 121.5 stores eLatitude "31.2" and eLongitude "121.5", which submitEndOrder
            // later reads back. apply writes to disk asynchronously, but later reads in the same
            // process see the values at once.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong("key_end_time", System.currentTimeMillis());
            editor.putString("eLatitude", String.valueOf(curLatitude));
            editor.putString("eLongitude", String.valueOf(curLongitude));
            editor.apply();
            if (getSocketService() != null) {
                // The driven distance is requested from the socket service and delivered to a
                // ClickableResultCallback.
                getSocketService().requestDriveDistance(context, orderId, new ClickableResultCallback(this, contactPsgerCountTimeView, curLatitude, curLongitude));
            }
        }
    }


    /**
     * A stored distance above 0 is submitted directly, e.g. 12500 leads to submitEndOrder(id,
     * 12500). Otherwise, if a start point was stored, a drive route from it to the stored end is
     * planned and DriveRouteCallback gets the result; with no stored start point nothing happens.
     */
    void resolveTripDistance(OrderInfo orderInfo) {
        if (orderInfo == null) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences(orderInfo.getId(), Context.MODE_PRIVATE);
        String startLat = preferences.getString("sLatitude", "");
        String startLng = preferences.getString("sLongitude", "");
        int distance = preferences.getInt("distance", 0);
        if (distance <= 0) {
            // 没有已记录的里程时，按起终点规划路线来计算
            if (TextUtils.isEmpty(startLat) || TextUtils.isEmpty(startLng)) {
                return;
            }
            double start_latitude = Double.parseDouble(startLat);
            double start_longitude = Double.parseDouble(startLng);

            // A missing end point reads as 0, 0 here; the route search still starts.
            double end_latitude = Double.parseDouble(preferences.getString("eLatitude", "0"));
            double end_longitude = Double.parseDouble(preferences.getString("eLongitude", "0"));
            LatLonPoint fromPoint = new LatLonPoint(start_latitude, start_longitude);
            LatLonPoint toPoint = new LatLonPoint(end_latitude, end_longitude);
            RouteSearchHelper.searchDriveRoute(context, fromPoint, toPoint, new DriveRouteCallback(this, orderInfo));
        } else {
            submitEndOrder(orderInfo.getId(), distance);
        }
    }

    /**
     * Needs an order id, a token and the end point that markArrival stores; if either stored
     * coordinate is missing or at 0 or below, nothing is sent. The request carries the end
     * address, the coordinates, the given distance and today's date, and its reply goes to a
     * ConfirmOrderCallback.
     */
    void submitEndOrder(final String orderId, final int distanceMeters) {
        if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(getToken())) {
            SharedPreferences preferences = context.getSharedPreferences(orderId, Context.MODE_PRIVATE);
            double end_latitude = Double.parseDouble(preferences.getString("eLatitude", "0"));
            double end_longitude = Double.parseDouble(preferences.getString("eLongitude", "0"));
            if (end_latitude <= 0 || end_longitude <= 0) {
                return;
            }
            OkHttpUtils.post().url(AppManager.SERVER_URL + "endOrder").addParams("token", getToken())
                    .addParams("id", orderId).addParams("eLocation", endAddress != null ? endAddress : "")
                    .addParams("eLatitude", String.valueOf(end_latitude))
                    .addParams("eLongitude", String.valueOf(end_longitude))
                    .addParams("distance", String.valueOf(distanceMeters))
                    .addParams("endDate", PhoneBindDialogs.todayDate())
                    .build().execute(new ConfirmOrderCallback(this, orderId));
        }

    }

    /**
     * Fetched from the host on every call and null unless the host is a BaseActivity.
     */
    protected PushRemoteService getSocketService() {
        return context instanceof BaseActivity ? ((BaseActivity) context).getSocketService() : null;
    }

    /**
     * Asks trackRecorder for the address of a point, and the answer arrives in trackListener; this
     * does nothing before setupListeners.
     */
    protected void recordLocation(double latitude,
                                  double longitude) {
        if (trackRecorder != null) {
            trackRecorder.requestAddress(latitude, longitude);
        }
    }

    protected void dismissLoadingDialog() {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).dismissLoadingDialog();
        }
    }


    /**
     * Draws one marker per sub-order of the constructor's push: true uses each pick-up point,
     * false each destination. Old markers are removed first so repeated calls do not pile up; a
     * null or empty list returns early and leaves any earlier markers in place.
     */
    protected void drawSubOrders(boolean sFlag) {
        if (pushInfo == null || pushInfo.getSubs() == null) {
            return;
        }
        List<SubOrderInfo> subInfos = pushInfo.getSubs();
        if (subInfos != null && !subInfos.isEmpty()) {
            for (Marker marker : subOrderMarkers) {
                marker.remove();
            }
            subOrderMarkers.clear();
            for (SubOrderInfo subOrderInfo : subInfos) {
                double latitude;
                double longitude;
                if (sFlag) {
                    latitude = Double.parseDouble(subOrderInfo.sLatitude);
                    longitude = Double.parseDouble(subOrderInfo.sLongitude);
                } else {
                    latitude = Double.parseDouble(subOrderInfo.eLatitude);
                    longitude = Double.parseDouble(subOrderInfo.eLongitude);
                }
                LatLonPoint endPoint = new LatLonPoint(latitude, longitude);
                LatLng endPointLatlng = GeoFormatUtils.toLatLng(endPoint);
                // 设置位置
                MarkerOptions markerOptions = new MarkerOptions();
                // Centres the icon on the point.
                markerOptions.anchor(0.5f, 0.5f);
                markerOptions.position(endPointLatlng);
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_2123));
                subOrderMarkers.add(aMap.addMarker(markerOptions));

            }
        }

    }


    protected abstract void onThirdAction(String state);

    /**
     * The passenger switched to: action 1 routes to their pick-up point, action 2 to their
     * destination.
     */
    @Override
    public void onPassengerSelected(PassengerInfo sub, int action) {
        // Any action other than 1, not only 2, routes to the destination.
        LatLonPoint target = action == 1
                ? new LatLonPoint(Double.parseDouble(sub.slatitude), Double.parseDouble(sub.slongtitude))
                : new LatLonPoint(Double.parseDouble(sub.elatitude), Double.parseDouble(sub.elongtitude));
        // Re-enables following before the route from the current location is searched.
        followEnabled = true;
        searchRoute(GeoFormatUtils.toLatLonPoint(getCurrentLatLng()), target);
    }


}
