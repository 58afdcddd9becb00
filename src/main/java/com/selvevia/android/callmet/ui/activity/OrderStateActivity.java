/*
 * Shows one driver order on a map and moves the screen through its states: heading to the pickup
 * (3), waiting there (4), carrying the passenger (5), cancelled (-1, -2, -22) or closed (100).
 * Each onResume reloads the order detail from the server. updateStateView then switches the bottom
 * panels through updateViewByState and redraws the map through updateMapByState. Routing runs in
 * one of two modes chosen by useMapView: a DriverRouteController draws everything, or a
 * RouteSearch query is drawn here by showDriveRoute. Helper listener and callback objects are
 * built with this activity, and the package-private methods (showDriveRoute, startOrder,
 * reachOrder, endOrder, updateRemainingText, dismissLoading) are the ones they can reach. No
 * method of this class assigns orderInfo or orderState; it only reads them as the current order
 * and its state.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.navi.AMapNavi;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.LocationInfo;
import com.selvevia.android.callmet.bean.OrderInfo;
import com.selvevia.android.callmet.bean.PushInfo;
import com.selvevia.android.callmet.express.push.service.PushRemoteService;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.selvevia.android.callmet.ui.map.DriverRouteController;
import com.selvevia.android.callmet.ui.map.MapNavigator;
import com.selvevia.android.callmet.shuttle.PhoneBindDialogs;
import com.selvevia.android.callmet.util.AndroidUtils;
import com.selvevia.android.callmet.util.CommonUtils;
import com.selvevia.android.callmet.util.GeoFormatUtils;
import com.selvevia.android.callmet.util.GeocodedLocation;
import com.selvevia.android.callmet.util.LogUtils;
import com.selvevia.android.callmet.util.ReverseGeocoder;
import com.selvevia.android.callmet.util.UpgradeDialogs;
import com.selvevia.android.callmet.view.CircleTransformation;
import com.selvevia.android.callmet.view.SlideToUnlockView;
import com.zhy.http.okhttp.OkHttpUtils;

import app.config2.HotlineNumbers;
import app.settings.VirtualPhoneHelper;
import app.push.dispatch.PushDispatcher;
import lib.core.base.common.callback.DistanceCallback;
import lib.common.app.core.overlay.RouteOverlayBase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 订单状态
 */
public class OrderStateActivity extends BaseActivity {

    /**
     * Current order state, read by finish, showDriveRoute and the navigation buttons; finish
     * compares it with initialState to tell whether the state changed while this screen was open.
     */
    int orderState;
    /**
     * Order id taken from the "orderId" intent extra in init; used to load the detail, to open the
     * cancel screen and as the socket channel once the order reaches state 5.
     */
    String orderId;
    /**
     * 获取到的最初的状态
     */
    int initialState;
    /**
     * Sent as the "eLocation" parameter of endOrder, but only when a GeocodedLocation is also
     * passed; otherwise an empty string is sent.
     */
    String eLocation;
    /**
     * Selects the routing mode: true hands all route drawing to orderMapHelper, false builds
     * routeSearch and draws routes here. initView and initListener each read it once, so it must
     * be settled before they run.
     */
    boolean useMapView = true;
    OrderInfo orderInfo;
    /**
     * 当前是否重新规划路线
     */
    boolean needReroute = true;
    int locationFixCount;
    /**
     * 地图对象
     */
    AMap aMap;
    /**
     * Driver position taken from the cached location in initData; it stays null when no location
     * is cached, so its uses are guarded by GeoFormatUtils.isValidPoint.
     */
    LatLonPoint currentPoint;
    /**
     * Created in initView only when useMapView is true, so it is null in the RouteSearch mode;
     * destroyed in onDestroy.
     */
    DriverRouteController orderMapHelper;
    /**
     * 当前所在名称
     */
    String locationTitle;
    SlideToUnlockView slideUnlockView;
    /**
     * 逆地址编码模块
     */
    ReverseGeocoder locationHelper;
    /**
     * Every lifecycle call of this activity (create, resume, pause, destroy, save state) is
     * forwarded to this view, which the map needs in order to render and free its resources.
     */
    private MapView mapView;
    /**
     * Read from the "fromPush" intent extra; when true, pushInfo holds the push timestamp used for
     * the pickup deadline, and finish leaves HotlineNumbers untouched.
     */
    private boolean fromPush;
    /**
     * Start of the RouteSearch query, chosen by updateMapByState with fallbacks when the driver
     * position is invalid.
     */
    private LatLonPoint fromPoint;

    /**
     * Route currently drawn in the RouteSearch mode; cleared and replaced each time showDriveRoute
     * redraws, and cleared in state 4.
     */
    private RouteOverlayBase routeOverlay;
    private RouteSearch routeSearch;
    private PushInfo pushInfo;
    private Dialog dialogLoading;
    /**
     * End of the RouteSearch query: the pickup point in state 3, the destination in states 4 and
     * 5.
     */
    private LatLonPoint toPoint;
    /**
     * Empty waypoint list passed to every drive query; it is created in init so calculateRoute
     * never passes null.
     */
    private List<LatLonPoint> passPoints;
    /**
     * Stays 0 until the first route is drawn, so only that first drawing zooms to fit; after that
     * the camera zoom the user left is kept.
     */
    private float zoomLevel;
    private TextView tvDownDes;
    private TextView tvStartAddress;
    private TextView tvCustomerStartAddress;
    private TextView tvEndAddress;
    private ImageView ivHeaderOne;
    private ImageView ivHeaderTwo;
    private TextView tvCustomerPhone;
    private ImageView ivCall;
    private View llPickCustomer;
    private View rlWaitCustomer;
    private TextView tvPhoneWait;
    private TextView tvStartAddressWait;
    private TextView tvEndAddressWait;
    private TextView tvDistanceTime;
    private ImageView ivCallWait;
    private View rlSendCustomer;
    private TextView tvCustomerEndAddress;
    private TextView tvSendDistanceTime;
    private View llNavigationSend;
    private TextView tvNavigation;
    /**
     * Start and end markers are created lazily on first use and then reused; hideMarkers only
     * hides them.
     */
    private Marker startMarker;
    private Marker endMarker;

    /**
     * Listener for push messages, registered with PushDispatcher in initListener.
     */
    private DistanceCallback<PushInfo> pushCallback;

    /**
     * Leaves the screen; when it was not opened from a push and the order state changed since the
     * first load, it sets HotlineNumbers.selectedIndex to 1 first.
     */
    @Override
    public void finish() {
        if (!fromPush && initialState != orderState) {
            HotlineNumbers.selectedIndex = 1;
        }

        super.finish();
    }

    /**
     * Reads the launch extras; passPoints must exist before any route query is built.
     */
    @Override
    public void init() {
        super.init();
        passPoints = new ArrayList<>();
        fromPush = getIntent().getBooleanExtra("fromPush", false);
        if (fromPush) {
            pushInfo = (PushInfo) getIntent().getSerializableExtra("pushOrderInfo");
        }
        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_order_state_layout;
    }

    /**
     * When no location is cached, currentPoint stays null and the route and navigation code fall
     * back or skip.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        //获取当前位置
        LocationInfo locationInfo = getCurLocation();
        if (locationInfo != null) {
            currentPoint = new LatLonPoint(locationInfo.getLatitude(), locationInfo.getLongitude());
        }
    }

    /**
     * Uses views and aMap assigned in initView, so it must run after initView.
     */
    @Override
    public void initListener(Bundle savedInstanceState) {
        ivCall.setOnClickListener(this);
        ivCallWait.setOnClickListener(this);
        llNavigationSend.setOnClickListener(this);
        tvNavigation.setOnClickListener(this);

        // In the controller mode routeSearch stays null, so calculateRoute never sends a query
        // there.
        if (!useMapView) {
            routeSearch = new RouteSearch(getApplicationContext());
            routeSearch.setRouteSearchListener(new DriveRouteSearchListener(this));
        }

        locationHelper = new ReverseGeocoder(this);
        locationHelper.setListener(new OrderTipListener(this));

        slideUnlockView.setmCallBack(new OrderStateSlideListener(this));

        PushRemoteService service = PushRemoteService.getInstance();
        // The location callback is registered only when the service instance exists and is cleared
        // again in onDestroy.
        if (service != null) service.setLocationCallback(new OrderStateLocationListener(this));

        pushCallback = new OrderStatePushListener(this);
        // The dispatcher instance is requested with this context before the static setListener
        // call.
        PushDispatcher.getInstance(this);
        PushDispatcher.setListener(pushCallback);
        //地图加载完成触发
        aMap.setOnMapLoadedListener(new MapLoadedListener(this));
    }

    /**
     * The right bar button is the cancel entry handled by the tv_bar_right case in onClick; the
     * left button is hidden.
     */
    @Override
    public void initTopBar(View vRootTopBar, TextView tvBarLeft, TextView tvBarTitle, TextView tvBarRight) {
        tvBarTitle.setText("接乘客");
        tvBarRight.setText("取消订单");
        tvBarLeft.setVisibility(View.GONE);
        tvBarRight.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The map view must receive onCreate with the saved state before getMap is called.
        mapView = (MapView) findViewById(R.id.mv_map);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        if (useMapView) {
            // The progress listener gets this activity, so controller route updates can reach its
            // methods.
            orderMapHelper = new DriverRouteController(this, aMap, new OrderStateProgressListener(this), -1);
        }
        //设置自定义定位蓝点
        aMap.setMyLocationEnabled(true);
        //设置定位蓝点的Style
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        myLocationStyle.showMyLocation(true);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_2123));
        // Colour 0 is fully transparent, so the accuracy circle around the location dot is neither
        // outlined nor filled.
        myLocationStyle.strokeColor(0);
        myLocationStyle.radiusFillColor(0);
        // The location dot refreshes every 2000 ms.
        myLocationStyle.interval(2000);
        aMap.setMyLocationStyle(myLocationStyle);
        UiSettings mUiSettings = aMap.getUiSettings();
        mUiSettings.setMyLocationButtonEnabled(true);
        mUiSettings.setZoomPosition(1);
        slideUnlockView = (SlideToUnlockView) findViewById(R.id.slv_button);
        tvDownDes = (TextView) findViewById(R.id.tv_down_des);
        tvStartAddress = (TextView) findViewById(R.id.tv_start_address);
        tvCustomerStartAddress = (TextView) findViewById(R.id.tv_customer_start_address);
        tvEndAddress = (TextView) findViewById(R.id.tv_end_address);
        ivHeaderOne = (ImageView) findViewById(R.id.iv_header_one);
        ivHeaderTwo = (ImageView) findViewById(R.id.iv_header_two);
        tvCustomerPhone = (TextView) findViewById(R.id.tv_customer_phone);
        tvDistanceTime = (TextView) findViewById(R.id.tv_distance_time);
        ivCall = (ImageView) findViewById(R.id.iv_call);
        llPickCustomer = findViewById(R.id.ll_pick_customer);
        rlWaitCustomer = findViewById(R.id.rl_wait_customer);
        tvPhoneWait = (TextView) findViewById(R.id.tv_phone_wait);
        tvStartAddressWait = (TextView) findViewById(R.id.tv_start_address_wait);
        tvEndAddressWait = (TextView) findViewById(R.id.tv_end_address_wait);
        ivCallWait = (ImageView) findViewById(R.id.iv_call_wait);
        rlSendCustomer = findViewById(R.id.rl_send_customer);
        tvCustomerEndAddress = (TextView) findViewById(R.id.tv_customer_end_address);
        tvSendDistanceTime = (TextView) findViewById(R.id.tv_send_distance_time);
        llNavigationSend = findViewById(R.id.ll_navigation_send);
        tvNavigation = (TextView) findViewById(R.id.tv_navigation);
        // Cached location title, used as the start name for navigation; it stays null when no
        // location is cached.
        if (AppManager.getInstance().getLocationInfo() != null) {
            locationTitle = AppManager.getInstance().getLocationInfo().getTitle();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0x1100 is the request code used when the cancel screen is opened; this screen closes
        // only when that screen returns OK with "cancelOrder" set to true.
        if (requestCode == 0x1100 && resultCode == RESULT_OK){
            if (data.getBooleanExtra("cancelOrder", false)){
                finish();
            }
        }
    }

    /**
     * Both call buttons check the passenger number before showing the phone-bind dialog.
     * Navigation goes to the destination only in state 5 and to the pickup only in state 3, and
     * both need a valid driver position. parseDoubleSafe is used for the order coordinates.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_call:
            case R.id.iv_call_wait:
                if (orderInfo != null) {
                    if (!AndroidUtils.isMobileNumber(orderInfo.getmPhoneNo())) {
                        showToast("乘客号码错误!");
                        return;
                    }
                    // The dialog receives the order id, not the passenger number checked above.
                    PhoneBindDialogs.showPhoneBindDialogIfContext(this,orderInfo.getId());
                }
                break;

            case R.id.ll_navigation_send:
                if (orderInfo != null && orderInfo.getState() == 5 && GeoFormatUtils.isValidPoint(currentPoint)) {
                    // Speech is turned off before the navigation screen is opened.
                    AMapNavi.setTtsPlaying(false);
                    MapNavigator.navigateTo(OrderStateActivity.this,
                            locationTitle,
                            currentPoint.getLatitude(),
                            currentPoint.getLongitude(),
                            orderInfo.getElocation(),
                            AndroidUtils.parseDoubleSafe(orderInfo.getElatitude()),
                            AndroidUtils.parseDoubleSafe(orderInfo.getElongitude()),
                            false,
                            false);
                }
                break;

            case R.id.tv_bar_right:
                Intent intent = new Intent(this,CancelOrderActivity.class);
                intent.putExtra("orderId",orderId);
                // The result comes back through onActivityResult with request code 0x1100.
                startActivityForResult(intent,0x1100);
                break;
            case R.id.tv_navigation:
                if (orderInfo != null && orderInfo.getState() == 3 && GeoFormatUtils.isValidPoint(currentPoint)) {
                    AMapNavi.setTtsPlaying(false);
                    MapNavigator.navigateTo(OrderStateActivity.this,
                            locationTitle,
                            currentPoint.getLatitude(),
                            currentPoint.getLongitude(),
                            orderInfo.getSlocation(),
                            AndroidUtils.parseDoubleSafe(orderInfo.getSlatitude()),
                            AndroidUtils.parseDoubleSafe(orderInfo.getSlongitude()),
                            false,
                            false);
                }
                break;

        }
    }

    /**
     * Tears down the map view, drops the location callback from the push service, and destroys the
     * route controller when it was created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) mapView.onDestroy();
        PushRemoteService service = PushRemoteService.getInstance();
        if (service != null) service.setLocationCallback(null);
        if (useMapView) {
            if (orderMapHelper != null) orderMapHelper.destroy();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) mapView.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 4375 matches the request code passed to bindVirtualPhone; a first result of 0 means the
        // permission was granted, and the binding is then retried with the order id and the user's
        // phone number.
        if (requestCode == 4375 && grantResults != null && grantResults.length > 0){
            if (grantResults[0] == 0){
                VirtualPhoneHelper.bindVirtualPhone(
                        this,
                        orderInfo.getId(),
                        AppManager.getInstance().getUserInfo().getPhoneNo(),
                        4375);
            }
        }
    }

    /**
     * Checks the global push info first: type 7 clears all notifications and the stored push so it
     * is handled only once, then opens the cancelled-order screen and closes this one. Any other
     * case reloads the order detail, so each return to this screen refreshes the state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        PushInfo pushInfo = AppManager.getInstance().getPushInfo();
        if (pushInfo != null && pushInfo.getType() == 7) {
            AndroidUtils.cancelAllNotifications(getApplicationContext());
            AppManager.getInstance().setPushInfo(null);
            Intent intent = new Intent(this, CancelOrderDoneActivity.class);
            intent.putExtra("pushInfo", pushInfo);
            startActivity(intent);
            finish();
        } else {
            loadOrderDetail(orderId);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null){
            mapView.onSaveInstanceState(outState);
        }
    }

    /**
     * Called before a route search in states 3 and 5, so only the route overlay shows, without the
     * state 4 markers.
     */
    private void hideMarkers() {
        if (startMarker != null) {
            startMarker.hideInfoWindow();
            startMarker.setVisible(false);
        }

        if (endMarker != null) {
            endMarker.hideInfoWindow();
            endMarker.setVisible(false);
        }
    }

    /**
     * Builds the loading dialog once and reuses it; it cannot be dismissed by touch or back, so
     * only dismissLoading closes it. Nothing is shown while the activity is finishing.
     */
    final void showLoading() {
        if (!isFinishing()) {
            if (dialogLoading == null) {
                dialogLoading = UpgradeDialogs.createLoadingDialog(OrderStateActivity.this);
                dialogLoading.setCanceledOnTouchOutside(false);
                dialogLoading.setCancelable(false);
                dialogLoading.show();
            } else {
                dialogLoading.show();
            }
        }
    }

    /**
     * The 0.5/0.5 anchor centres the icon on the point; the icon is set again on every call.
     */
    private void showStartMarker(LatLng startLatLng) {
        if (startMarker == null) {
            MarkerOptions options = new MarkerOptions();
            options.anchor(0.5f, 0.5f);
            options.draggable(true);
            startMarker = aMap.addMarker(options);
        }
        startMarker.setPosition(startLatLng);
        startMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_2121));
        startMarker.setVisible(true);
    }

    /**
     * Takes only the first drive path. The overlay is rebuilt only while needReroute is set, which
     * stops every result from redrawing. In states 3 and 5 it then updates the remaining text and
     * measures the driver's distance to the nearest point of each polyline. A hidden first or last
     * segment, or no segments at all, sets needReroute and returns. A nearest distance over 30 m
     * sets needReroute for the next result: distances 45, 12 and 80 give a minimum of 12 and keep
     * the route, while 45 and 31 give 31 and force a redraw.
     */
    void showDriveRoute(DriveRouteResult driveRouteResult) {
        List<DrivePath> drivePaths = driveRouteResult.getPaths();
        if (drivePaths.size() > 0) {
            DrivePath drivePath = drivePaths.get(0);
            if (drivePath == null) return;
            LogUtils.logDebug("最近距离--", "" + needReroute);
            if (needReroute) {
                // The loading dialog is dismissed only when a route is drawn.
                dismissLoading();
                if (routeOverlay != null) {

                    routeOverlay.clear();
                }
                routeOverlay = new OrderRouteOverlay(this,
                        OrderStateActivity.this.getBaseContext(),
                        aMap, drivePath,
                        driveRouteResult.getStartPos(),
                        driveRouteResult.getTargetPos(),
                        null);
                // Start, end and turn markers are turned off, so only the route lines are drawn.
                routeOverlay.setShowStartMarker(false);
                routeOverlay.setShowEndMarker(false);
                routeOverlay.setShowTurnMarkers(false);
                if (zoomLevel == 0) {
                    routeOverlay.zoomToFit();
                }
                routeOverlay.addToMap();
                // Saves the zoom reached after drawing, so a later redraw keeps it instead of
                // fitting again.
                zoomLevel = aMap.getCameraPosition().zoom;
                LogUtils.logDebug("最近距离--", "重新规划了");
                needReroute = false;
            }

            if (orderState == 3
                    || orderState == 5) {

                // Distance and duration are truncated to int before formatting, the same as in
                // updateRemainingText.
                int dis = (int) drivePath.getDistance();
                int dur = (int) drivePath.getDuration();
                String des = "剩余" + GeoFormatUtils.formatDistance(dis) + " "
                        + GeoFormatUtils.formatDuration(dur);
                tvDistanceTime.setText(des);
                tvSendDistanceTime.setText(des);

                List<Float> distance = new ArrayList<>();
                List<Polyline> polylines = routeOverlay.getPolylines();
                if (polylines != null) {
                    if (polylines.size() != 0) {

                        Polyline polyline1 = polylines.get(0);
                        Polyline polyline2 = polylines.get(polylines.size() - 1);
                        // A hidden first or last polyline makes the route count as stale.
                        if (!polyline1.isVisible() || !polyline2.isVisible()) {
                            needReroute = true;
                            return;
                        }
                    } else {
                        needReroute = true;
                        return;
                    }
                    for (int i = 0; i < polylines.size(); i++) {
                        // The distance from the driver to the closest point on that polyline, in
                        // metres.
                        distance.add(AMapUtils.calculateLineDistance(polylines.get(i).getNearestLatLng(GeoFormatUtils.toLatLng(currentPoint)), GeoFormatUtils.toLatLng(currentPoint)));
                    }
                }
                if (distance.size() > 0) {
                    float min = distance.get(0);
                    for (int i = 0; i < distance.size(); i++) {
                        if (distance.get(i) < min) {
                            min = distance.get(i);
                        }
                    }
                    if (min > 30) {
                        needReroute = true;
                    }
                    LogUtils.logDebug("最近距离--", "min-" + min + "-size-" + distance.size());
                }
            }
        }
    }

    /**
     * A null order sends nothing. Otherwise the loading dialog is shown and the start request is
     * posted; the response goes to OrderStartCallback with the order and the slider label.
     */
    void startOrder(final OrderInfo order, final TextView tvSlideMsg) {

        //加个空判断
        if (order == null) {
            return;
        }

        showLoading();
        OkHttpUtils.post()
                .url(AppManager.serverUrl + "startOrder")
                .addParams("token", AppManager.getInstance().getToken())
                .addParams("id", order.getId())
                .build()
                .execute(new OrderStartCallback(this, order, tvSlideMsg));
    }

    /**
     * Parses the order coordinates with Double.parseDouble, which throws on text that is not a
     * number. In the controller mode the controller is reset only when its state differs: states 3
     * and 4 route from the driver, and state 5 routes from the pickup and then sets the driver
     * position. In the RouteSearch mode it picks fromPoint and toPoint and then draws the route
     * for orderState.
     */
    private void updateMapByState(int state) {
        if (orderInfo == null)
            return;
        if (useMapView) {
            LatLonPoint start = new LatLonPoint(Double.parseDouble(orderInfo.getSlatitude())
                    , Double.parseDouble(orderInfo.getSlongitude()));
            LatLonPoint end = new LatLonPoint(Double.parseDouble(orderInfo.getElatitude())
                    , Double.parseDouble(orderInfo.getElongitude()));
            switch (state) {
                case 4:
                case 3:
                    if (state != orderMapHelper.getOrderState()) {
                        orderMapHelper.setOrder(orderInfo.getId(), currentPoint, start, end);
                        orderMapHelper.updateOrderState(state);
                    }
                    break;
                case 5:
                    if (state != orderMapHelper.getOrderState()) {
                        orderMapHelper.setOrder(orderInfo.getId(), start, start, end);
                        orderMapHelper.updateDriverPosition(currentPoint);
                        orderMapHelper.updateOrderState(state);
                    }
                    break;
            }
        } else {
            switch (state) {
                case 4:
                    // The start falls back from the driver position to the current map location
                    // and then to the pickup point, so a route can still be drawn without a fix.
                    fromPoint = currentPoint;
                    if (!GeoFormatUtils.isValidPoint(fromPoint))
                        fromPoint = GeoFormatUtils.toLatLonPoint(getCurLatlng());
                    if (!GeoFormatUtils.isValidPoint(fromPoint)) {
                        fromPoint = new LatLonPoint(Double.parseDouble(orderInfo.getSlatitude()),
                                Double.parseDouble(orderInfo.getSlongitude()));
                    }
                    toPoint = new LatLonPoint(Double.parseDouble(orderInfo.getElatitude()),
                            Double.parseDouble(orderInfo.getElongitude()));
                    break;
                case 3:
                    fromPoint = currentPoint;
                    // State 3 has no pickup fallback for the start, so with no valid position
                    // searchRoute sends no query.
                    if (!GeoFormatUtils.isValidPoint(fromPoint))
                        fromPoint = GeoFormatUtils.toLatLonPoint(getCurLatlng());
                    toPoint = new LatLonPoint(Double.parseDouble(orderInfo.getSlatitude()),
                            Double.parseDouble(orderInfo.getSlongitude()));
                    break;
                case 5:
                    fromPoint = currentPoint;
                    if (!GeoFormatUtils.isValidPoint(fromPoint)) {
                        fromPoint = GeoFormatUtils.toLatLonPoint(getCurLatlng());
                    }
                    if (!GeoFormatUtils.isValidPoint(fromPoint)) {
                        fromPoint = new LatLonPoint(Double.parseDouble(orderInfo.getSlatitude()),
                                Double.parseDouble(orderInfo.getSlongitude()));
                    }
                    toPoint = new LatLonPoint(Double.parseDouble(orderInfo.getElatitude()),
                            Double.parseDouble(orderInfo.getElongitude()));
                    break;
            }
            updateRouteForState(orderState);
        }
    }

    /**
     * Cancellation states open the cancelled-order screen and close this one. State 4 shows the
     * waiting panel, state 3 the pickup panel with its deadline, and state 5 the delivery panel
     * without the cancel button. State 100 just closes the screen, and other values change
     * nothing. Every handled state except 100 reads orderInfo, so it must be loaded first.
     */
    private void updateViewByState(int state, TextView tvSlideMsg) {
        switch (state) {
            case -22:
            case -2:
            case -1:
                // Skipped when already finishing, so a repeated cancel state does not open the
                // screen twice.
                if (isFinishing()) return;
                Intent intent = new Intent(OrderStateActivity.this, CancelOrderDoneActivity.class);
                intent.putExtra("orderId", orderInfo.getId());
                startActivity(intent);
                finish();

                break;
            case 4:
                tv_bar_title.setText("等乘客");
                tvSlideMsg.setText("接到乘客");
                tvDownDes.setText("已到达约定地点,请等候乘客上车");
                tvStartAddressWait.setText(orderInfo.getSlocation());
                tvEndAddressWait.setText(orderInfo.getElocation());
                tvPhoneWait.setText("尾号" + AndroidUtils.getLastFourDigits(orderInfo.getmPhoneNo()));
                llPickCustomer.setVisibility(View.GONE);
                rlWaitCustomer.setVisibility(View.VISIBLE);
                rlSendCustomer.setVisibility(View.GONE);
                // Errors thrown while building the avatar request are printed, not propagated, so
                // the panel still shows.
                try {
                    if (!TextUtils.isEmpty(orderInfo.getmPhoneNo())) {
                        DrawableTypeRequest load = Glide.with(this)
                                .load(CommonUtils.getHeadIconUrlByPhone(orderInfo.getmPhoneNo()));
                        load.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleTransformation(this)});
                        load.placeholder(R.mipmap.icon_1014);
                        load.error(R.mipmap.icon_1014);
                        load.diskCacheStrategy(DiskCacheStrategy.ALL);
                        load.into(ivHeaderTwo);
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
                if (aMap != null && aMap.getMyLocationStyle() != null) {
                    aMap.getMyLocationStyle().showMyLocation(false);//不显示定位蓝点
                }
                break;
            case 3:
                //需要重新规划
                needReroute = true;
                tvStartAddress.setText(orderInfo.getSlocation());
                tvCustomerStartAddress.setText(orderInfo.getSlocation());
                tvEndAddress.setText(orderInfo.getElocation());
                tvCustomerPhone.setText("尾号" + AndroidUtils.getLastFourDigits(orderInfo.getmPhoneNo()));
                try {
                    if (!TextUtils.isEmpty(orderInfo.getmPhoneNo())) {
                        DrawableTypeRequest load = Glide.with(this).load(CommonUtils.getHeadIconUrlByPhone(orderInfo.getmPhoneNo()));
                        load.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleTransformation(this)});
                        load.placeholder(R.mipmap.icon_1014);
                        load.error(R.mipmap.icon_1014);
                        load.diskCacheStrategy(DiskCacheStrategy.ALL);
                        load.into(ivHeaderOne);

                        DrawableTypeRequest load1 = Glide.with(this).load(CommonUtils.getHeadIconUrlByPhone(orderInfo.getmPhoneNo()));
                        load1.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleTransformation(this)});
                        load1.placeholder(R.mipmap.icon_1014);
                        load1.error(R.mipmap.icon_1014);
                        load1.diskCacheStrategy(DiskCacheStrategy.ALL);
                        load1.into(ivHeaderTwo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // An appointment order shows its booked time minus 5 minutes, with the day; any
                // other order shows its push time (when opened from a push) or its creation time
                // plus 15 minutes. A date that cannot be parsed leaves the previous text.
                try {
                    if (orderInfo.isAppoint()) {
                        String appointDate = orderInfo.getAppointDate();
                        if (!TextUtils.isEmpty(appointDate)) {
                            Date ts = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(appointDate);
                            showAppointTime(ts, 2);
                        }
                    } else {
                        // This reads the pushInfo field filled from the intent, not the global
                        // push info checked in onResume.
                        showAppointTime(fromPush ? new Date(pushInfo.getTs()) : new Date(orderInfo.getCreateDateMills()), 1);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (aMap != null && aMap.getMyLocationStyle() != null) {
                    aMap.getMyLocationStyle().showMyLocation(false);//不显示定位蓝点
                }
                break;
            case 5:
                //需要重新规划
                needReroute = true;
                tv_bar_title.setText("送乘客");
                tvSlideMsg.setText("到达目的地");
                tvCustomerEndAddress.setText(orderInfo.getElocation());
                llPickCustomer.setVisibility(View.GONE);
                rlWaitCustomer.setVisibility(View.GONE);
                rlSendCustomer.setVisibility(View.VISIBLE);
                tv_bar_right.setVisibility(View.GONE);
                tvDownDes.setVisibility(View.GONE);
                // The socket channel is set to this order id only when the socket service is
                // available.
                if (getSocketService() != null) {
                    getSocketService().setChannel(orderId);
                }
                if (aMap != null && aMap.getMyLocationStyle() != null) {
                    aMap.getMyLocationStyle().showMyLocation(false);//不显示定位蓝点
                }
                break;
            case 100:
                finish();
                break;
        }
    }

    /**
     * Same text as the route-result path, so both panels read alike whichever mode sends the
     * progress; a value such as 1234.9 m is truncated to 1234 before formatting.
     */
    void updateRemainingText(float remainDistance, long remainTime) {
        String des = "剩余" + GeoFormatUtils.formatDistance((int) remainDistance) + " "
                + GeoFormatUtils.formatDuration((int) remainTime);
        tvDistanceTime.setText(des);
        tvSendDistanceTime.setText(des);
    }

    /**
     * States 3 and 5 hide the markers and search a route from fromPoint to toPoint. State 4 clears
     * the overlay, marks both points and moves the camera to frame them with 120 dp of padding.
     * Both points must already be set by updateMapByState.
     */
    void updateRouteForState(int state) {
        if (state == 3 || state == 5) {
            hideMarkers();
            searchRoute(fromPoint, toPoint);
        }
        if (state == 4) {
            if (routeOverlay != null) {
                routeOverlay.clear();
            }
            LatLng fromLatLng = GeoFormatUtils.toLatLng(fromPoint);
            LatLng toLatLng = GeoFormatUtils.toLatLng(toPoint);
            showStartMarker(fromLatLng);
            showEndMarker(toLatLng);
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(fromLatLng);
            builder.include(toLatLng);
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),
                    AndroidUtils.dpToPx(this, 120f)));
        }
    }

    /**
     * If either point is invalid no query is sent and the route stays as it was.
     */
    private void searchRoute(LatLonPoint from, LatLonPoint to) {
        if (GeoFormatUtils.isValidPoint(from)
                && GeoFormatUtils.isValidPoint(to)) {
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(from, to);
            calculateRoute(fromAndTo);
        }
    }

    /**
     * Builds a drive query with the waypoint list and no avoid areas or avoid road. The query is
     * sent only when routeSearch exists, and its result comes back through
     * DriveRouteSearchListener.
     */
    private void calculateRoute(RouteSearch.FromAndTo fromAndTo) {
        if (fromAndTo == null) return;
        //计算驾车路径
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
                2, passPoints, null, "");
        if (routeSearch != null) {
            routeSearch.calculateDriveRouteAsyn(query);
        }
    }

    /**
     * Needs both an order id and a token, otherwise nothing is sent; the detail response is
     * handled by OrderStateDetailCallback.
     */
    void loadOrderDetail(String orderId) {
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(getToken())) {
            return;
        }
        OkHttpUtils.post()
                .url(AppManager.serverUrl + "getOrderDetail")
                .addParams("token", getToken())
                .addParams("id", orderId)
                .build()
                .execute(new OrderStateDetailCallback(this));
    }

    /**
     * Same lazy-create pattern as showStartMarker, with the end icon.
     */
    private void showEndMarker(LatLng latLng) {
        if (endMarker == null) {
            MarkerOptions options = new MarkerOptions();
            options.anchor(0.5f, 0.5f);
            options.draggable(true);
            endMarker = aMap.addMarker(options);
        }
        endMarker.setPosition(latLng);
        endMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_2122));
        endMarker.setVisible(true);
    }

    /**
     * Reports arrival at the pickup with the last cached location. Without a cached location the
     * coordinates and address go out as empty strings, and a null address is also replaced by an
     * empty string. The response goes to OrderArrivedCallback with the slider label.
     */
    void reachOrder(final OrderInfo order, final TextView tvSlideMsg) {
        if (order == null || TextUtils.isEmpty(getToken())) {
            return;
        }

        showLoading();

        LocationInfo locationInfo = AppManager.getInstance().getLocationInfo();
        String pLongitude = "";
        String pLocation = "";
        String pLatitude = "";
        if (locationInfo != null) {
            pLocation = locationInfo.getAddress();
            pLongitude = locationInfo.getLongitude() + "";
            pLatitude = locationInfo.getLatitude() + "";
        }
        OkHttpUtils.post()
                .url(AppManager.serverUrl + "reachOrder")
                .addParams("token", getToken())
                .addParams("id", order.getId())
                .addParams("pLongitude", pLongitude)
                .addParams("pLocation", pLocation != null ? pLocation : "")
                .addParams("pLatitude", pLatitude)
                .build()
                .execute(new OrderArrivedCallback(this, tvSlideMsg));
    }

    /**
     * Coordinates and the end address are sent only when info is non-null; otherwise all three go
     * out empty. Connect, write and read timeouts are each 60 000 ms, and tips is passed on to
     * ArriveOrderCallback.
     */
    void endOrder(final String orderId, final int tips, GeocodedLocation info) {
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(getToken())) {
            return;
        }
        OkHttpUtils.post()
                .url(AppManager.serverUrl + "endOrder")
                .addParams("token", getToken())
                .addParams("id", orderId)
                .addParams("eLocation", info != null && eLocation != null ? eLocation : "")
                .addParams("eLatitude", info != null ? String.valueOf(getCurLocation().getLatitude()) : "")
                .addParams("eLongitude", info != null ? String.valueOf(getCurLocation().getLongitude()) : "")
                .build()
                .connTimeOut(60000).writeTimeOut(60000).readTimeOut(60000)
                .execute(new ArriveOrderCallback(this, orderId, tips));
    }

    /**
     * Colours only the first occurrence of showString and returns the text unstyled when it is
     * absent. For "请在08:45前到达约定地点" with "08:45", start is 2 and end is 7, so the five time
     * characters are coloured.
     */
    public CharSequence highlightText(int color, String totalInfoString, String showString) {
        SpannableStringBuilder builder = new SpannableStringBuilder(totalInfoString);
        int start = totalInfoString.indexOf(showString);
        if (start == -1)
            return builder;
        int end = start + showString.length();
        builder.setSpan(new ForegroundColorSpan(color), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Updates the views first, then the map for the same state.
     */
    void updateStateView(int state, TextView tvSlideMsg) {
        updateViewByState(state, tvSlideMsg);
        updateMapByState(state);
    }

    /**
     * Type 1 adds 15 minutes and shows HH:mm; type 2 subtracts 5 minutes and prefixes the day of
     * the month. Hours and minutes are padded by hand, so 23:50 with type 1 becomes 00:05. Any
     * other type leaves format empty.
     */
    private void showAppointTime(Date date, int type) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        if (type == 1) {
            calendar.add(Calendar.MINUTE, 15);//向后加15分钟，用于前端显示
        } else if (type == 2) {
            calendar.add(Calendar.MINUTE, -5);//向前减5分钟，用于前端显示
        }
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        String hourStr;
        if (hour >= 0 && hour <= 9)
            hourStr = "0" + hour;
        else
            hourStr = "" + hour;
        String minuteStr;
        if (minute >= 0 && minute <= 9)
            minuteStr = "0" + minute;
        else minuteStr = "" + minute;
        String format = "";
        if (type == 1) {
            format = hourStr + ":" + minuteStr;
        } else if (type == 2) {
            format = day + "日 " + hourStr + ":" + minuteStr;
        }
        // The text is set, read back trimmed and then set again with the time highlighted, so the
        // highlight offsets refer to the text the view actually holds.
        tvDownDes.setText("请在" + format + "前到达约定地点");
        CharSequence cs = highlightText(ContextCompat.getColor(this, R.color.blue_4e92f7), tvDownDes.getText().toString().trim(), format);
        tvDownDes.setText(cs);
    }

    /**
     * Leaves the dialog as it is when it was never created or the activity is finishing.
     */
    final void dismissLoading() {
        if (dialogLoading != null && !isFinishing()) {
            dialogLoading.dismiss();
        }
    }

}
