/*
 * Runs the driver side of a ride-hailing order. It keeps the order's pickup, destination and way
 * points, asks AMapNavi to calculate and follow a route for the current order status, draws the
 * result on the map through an overlay, and uploads route, traffic and position data for the
 * order. Most state changes post message codes to one background HandlerThread, whose handler runs
 * calculation, drawing and uploads one message at a time. Navigation, push and uploader events
 * come back through the inner NaviEventListener. It writes shared fields such as mRemainDistance,
 * mArrived and mCurrentLocation and forwards results to the app's DriverRouteCallback. An order id
 * must be set through setOrderProperty before uploads do anything, and calculateRoute returns
 * early while the POI its status needs is missing.
 */
package com.amap.sctx;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import com.amap.api.col._3nslt.aai;
import com.amap.api.col._3nslt.aak;
import com.amap.api.col._3nslt.aaq;
import com.amap.api.col._3nslt.aas;
import com.amap.api.col._3nslt.aau;
import com.amap.api.col._3nslt.aaz;
import com.amap.api.col._3nslt.abf;
import com.amap.api.col._3nslt.abi;
import com.amap.api.col._3nslt.abj;
import com.amap.api.col._3nslt.abl;
import com.amap.api.col._3nslt.abo;
import com.amap.api.col._3nslt.abp;
import com.amap.api.col._3nslt.abq;
import com.amap.api.col._3nslt.vw;
import com.amap.api.col._3nslt.xp;
import com.amap.api.col._3nslt.zd;
import com.amap.api.col._3nslt.ze;
import com.amap.api.col._3nslt.zf;
import com.amap.api.col._3nslt.zg;
import com.amap.api.col._3nslt.zh;
import com.amap.api.col._3nslt.zi;
import com.amap.api.col._3nslt.zj;
import com.amap.api.col._3nslt.zk;
import com.amap.api.col._3nslt.zl;
import com.amap.api.col._3nslt.zm;
import com.amap.api.col._3nslt.zn;
import com.amap.api.col._3nslt.zo;
import com.amap.api.col._3nslt.zr;
import com.amap.api.col._3nslt.zz;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.model.BasePointOverlay;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.enums.AMapNaviOnlineCarHailingType;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviStep;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.sctx.ui.SCTXInfoWindow;
import com.autonavi.amap.mapcore.Inner_3dMap_location;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * getInstance hands out one shared instance until destroy clears it. The constructor is also
 * public, so callers can create separate instances, but those do not replace sInstance.
 */
public class DriverRouteManager {

    /**
     * onCalculateRouteFailure and onError can be called from calculateRoute, which runs on the
     * RouteUpdateThread, so implementations cannot assume they are on the UI thread.
     */
    public interface DriverRouteCallback {

        /**
         * 计算路线成功
         */
        void onCalculateRouteSuccess(int[] routeIds);

        /**
         * 计算路线失败
         */
        void onCalculateRouteFailure();

        /**
         * 选择路线
         *
         * @param routeInfos 全部的可行路线，第一个元素代表系统默认选择的路线；
         *
         *                   NaviPathInfo路线信息
         */
        boolean onSelectRoute(List<NaviPathInfo> routeInfos);

        /**
         * 路线状态改变回调
         *
         * @param remainDistance   剩余路线长度，单位：米
         * @param elapsedTime      从开始导航起经过的时间，单位：毫秒
         * @param remainPathLength 剩余轨迹长度，单位：米
         * @param remainPathTime   剩余轨迹时间，单位：秒
         */

        void onRouteStatusChange(float remainDistance, long elapsedTime,
                                 float remainPathLength, long remainPathTime);

        /**
         * 到达途径点
         *
         * @param wayPoint 到达的途径点，用户需要更新地图显示或UI显示
         */
        void onArriveWayPoint(WayPointInfo wayPoint);

        /**
         * 到达上车点
         */
        void onArrivePickUpPosition();

        /**
         * 到达目的地
         */
        void onArriveDestination();

        /**
         * 错误回调
         *
         * @param errorCode 错误码，具体参考 {@link SCTXConfig}
         * @param detail    错误码详细信息
         */
        void onError(int errorCode, String detail);

    }

    /**
     * One object serves several sources: initNavi gives it to the zk helper and the zz uploader,
     * every zo overlay receives it in its constructor, and the map uses it as info window adapter
     * when the options supply none. Its methods write the manager's fields directly, so they share
     * state with the update-thread handler.
     */
    private class NaviEventListener
            implements
            zj,
            zr, zz.a_2,
            AMap.ImageInfoWindowAdapter {

        /**
         * Creates one SCTXInfoWindow on first use and returns that same view for every marker.
         * a(NaviInfo) later writes the remaining distance and minutes into this view.
         */
        @Override
        public View getInfoWindow(Marker marker) {
            if (mInfoWindow == null) {
                mInfoWindow = new SCTXInfoWindow(mContext);
            }
            return mInfoWindow;
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }

        @Override
        public long getInfoWindowUpdateTime() {
            return 0;
        }

        /**
         * On a successful calculation it stores the returned path ids and selects the first route
         * when more than one is offered. It reports the route list and the ids to the callback,
         * starts navigation unless the order is in status 2, and schedules a redraw 200 ms later.
         */
        @Override
        public void a(int[] ints) {

            try {
                abo.a("onCalculateRouteSuccess---->算路成功");
                if (abo.a) {
                    xp.a(abo.b, "onCalculateRouteSuccess",
                            true);
                    if (ints != null && ints.length > 0) {
                        String msg = "AMapNaviPath is null ? "
                                + (mNavi.getNaviPaths().get(ints[0]) == null);
                        xp.a(abo.b, msg, true);
                    }
                }

                if (abo.a) {
                    abo.b("DriverRouteManager  onCalculateRouteSuccess path size:" + (ints == null ? 0
                            : ints.length));
                }
                // The ids are stored as given, null included; the size log above counts null as 0.
                mPathIds = ints;

                List<NaviPathInfo> routeInfos = zl.b(mNavi);
                // 如果有多条路线，主动选择第一条路线
                if (routeInfos != null && routeInfos.size() > 1) {
                    zl.a(mNavi, routeInfos.get(0).getRouteId());
                }

                if (mRouteCallback != null) {
                    // The boolean returned by onSelectRoute is ignored, and
                    // onCalculateRouteSuccess fires even when routeInfos is null.
                    if (routeInfos != null) {
                        mRouteCallback.onSelectRoute(routeInfos);
                    }
                    mRouteCallback.onCalculateRouteSuccess(mPathIds);
                }

                // In status 2 the route is only drawn and navigation is not started. a(zd) and
                // selectRoute follow the same rule.
                if (mOrderStatus != 2) {
                    if (mNavi != null) {
                        mNavi.startNavi(mNaviType);
                    }
                }

                // UPDATEWAYPOINT with arg1 0 reaches drawRoutes as cause 0, which also records the
                // route's first coordinate. Because sendRouteMessageWithArg removes a pending
                // message of the same code, several events within 200 ms lead to one redraw.
                sendRouteMessage(UPDATEWAYPOINT, 200);

            } catch (Throwable e) {

                vw.c(e, "NaviEventListener", "onCalculateRouteSuccess");
            }
        }

        /**
         * Once mTripStarted is true, handleRouteUpdate stops moving mNaviStartTime, so the elapsed
         * time in onRouteStatusChange keeps counting from the earlier start. setOrderState 1 and 3
         * clear the flag again.
         */
        @Override
        public void a() {
            mTripStarted = true;
        }

        /**
         * A route switch only triggers a redraw; the route id is logged but not stored.
         */
        @Override
        public void b(int routeId) {
            if (abo.a) {
                abo.b("DriverRouteManager  onChangeNaviPath routeid:" + routeId);
            }
            sendRouteMessage(UPDATEWAYPOINT, 200);
        }

        /**
         * Converts the navigation fix to a LatLng and keeps it as mCurrentLocation, which the
         * arrival handlers copy into mArrivalLocation. In direct-route mode it calls
         * selectRoute(mCurrentRouteId) when zl.a accepts the fix against mPathStartPoint with
         * mArriveRadius (200 by default).
         */
        @Override
        public void a(AMapNaviLocation location) {

            try {
                LatLng locationLatLng = new LatLng(location.getCoord().getLatitude(), location.getCoord()
                        .getLongitude());
                mCurrentLocation = locationLatLng;
                // 判断是否到达路径起点
                if (mDirectRoute && zl.a(locationLatLng, 1,
                        mPathStartPoint, mArriveRadius)) {
                    selectRoute(mCurrentRouteId);
                }

                // onLocationChange throttles itself, so feeding it every fix still draws and
                // uploads only once per interval.
                onLocationChange(location.getBearing(), mCurrentLocation);
            } catch (Throwable e) {

                e.printStackTrace();
            }
            // 收到导航定位时暂停使用自定义定位刷新位置，30秒内无导航定位后恢复

            mLocationHandler.sendEmptyMessage(0);

            // Removing before reposting makes the 30-second window slide. For example, ten fixes 5
            // s apart leave one pending message 1, due 30 s after the last fix, so mLocationReady
            // stays false until then.
            mLocationHandler.removeMessages(1);
            mLocationHandler.sendEmptyMessageDelayed(1, 30000);
        }

        @Override
        public void a(String message) {

            if (abo.a) {
                abo.b("Driver push dataType:" + message);
            }

        }

        @Override
        public void a(int routeId) {
            if (abo.a) {
                abo.b("DriverRouteManager  onSelectRouteId routeid:" + routeId);
            }

            if (mDirectRoute) {
            }

        }

        /**
         * Refreshes traffic for the active path. It extracts coordinates and traffic segments from
         * mNavi's current path into new lists, then stores the segments in mRouteData and passes
         * them to the overlay. Nothing happens without both a map and an overlay, or when no
         * segments come back.
         */
        @Override
        public void b() {

            try {
                if (mMap == null || mOverlay == null) {
                    return;
                }

                AMapNaviPath naviPath = mNavi.getNaviPath();
                List<LatLng> coords = new ArrayList<>();
                List<zf> trafficData = new ArrayList<zf>();

                zl.a(naviPath, coords, trafficData);

                if (trafficData.size() > 0) {

                    // 更新自己的路线数据
                    if (mRouteData != null) {
                        mRouteData.c(trafficData);

                        // A queued UPLOADPOINT is dropped because UPDATETRAFFIC runs
                        // uploadTrack(true, true), which carries the location fields as well as
                        // traffic.
                        mUpdateHandler.removeMessages(UPLOADPOINT);
                        sendRouteMessage(UPDATETRAFFIC, 0);
                    }

                    // 更新路况数据
                    if (mOverlay != null) {
                        mOverlay.a(trafficData);
                    }

                }
            } catch (Throwable e) {

                vw.c(e, "NaviEventListener", "onTrafficStatusUpdate");
            }

        }

        /**
         * Sets mArrived and copies the last navigation fix into mArrivalLocation. Status 1 reports
         * arrival at pickup, status 3 at the destination, and any other status only sets these two
         * fields. The location listener later compares new fixes with mArrivalLocation to decide
         * whether to recalculate.
         */
        @Override
        public void c() {

            try {
                mArrived = true;
                mArrivalLocation = mCurrentLocation;
                if (mOrderStatus == 1) {

                    if (mRouteCallback != null) {
                        mRouteCallback.onArrivePickUpPosition();
                    }
                } else if (mOrderStatus == 3) {
                    if (mRouteCallback != null) {

                        mRouteCallback.onArriveDestination();
                    }
                }

            } catch (Throwable e) {

                vw.c(e, "NaviEventListener", "onEndEmulatorNavi");
            }

        }

        /**
         * Same handling as c(); the two differ only in the tag passed to vw.c on failure.
         */
        @Override
        public void d() {

            try {
                mArrived = true;
                mArrivalLocation = mCurrentLocation;
                if (mOrderStatus == 1) {

                    if (mRouteCallback != null) {
                        mRouteCallback.onArrivePickUpPosition();
                    }
                } else if (mOrderStatus == 3) {
                    if (mRouteCallback != null) {

                        mRouteCallback.onArriveDestination();
                    }
                }

            } catch (Throwable e) {

                vw.c(e, "NaviEventListener", "onArriveDestination");
            }

        }

        /**
         * Looks up the zh for index and calls c(true) on it. While the way points come from server
         * pushes (mUserWayPointsSet 0) it schedules an upload of the remaining list. It then gives
         * the overlay the refreshed list and hands the zh, which is a WayPointInfo, to
         * onArriveWayPoint. A null lookup result leaves everything unchanged.
         */
        @Override
        public void d(int index) {

            if (mWayPointManager == null) {
                return;
            }
            zh wayPoint = mWayPointManager.a(index);
            if (wayPoint != null) {
                try {
                    wayPoint.c(true);

                    if (mUserWayPointsSet == 0) {
                        sendRouteMessage(UPDATEWAYPOINTTOSDK, 200);
                    }

                    if (mOverlay != null) {
                        mOverlay.c(mWayPointManager.b());
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                if (mRouteCallback != null) {
                    mRouteCallback.onArriveWayPoint(wayPoint);

                }
            }

        }

        /**
         * Copies the path's remaining distance and time into fields. It mirrors them into
         * mRouteData only for non-direct routes and pushes them to mLastWayPoint. With way points
         * present it recomputes step progress, which for order type 1 replaces mRemainDistance and
         * mRemainTime with the first way point's figures before the callback sees them.
         */
        @Override
        public void a(NaviInfo info) {
            try {
                mRemainDistance = info.getPathRetainDistance();
                mRemainTime = info.getPathRetainTime();

                if (!mDirectRoute) {
                    mRouteData.c(mRemainDistance);
                    mRouteData.d(mRemainTime);
                }

                if (mLastWayPoint != null) {
                    mLastWayPoint.c(mRemainDistance);
                    mLastWayPoint.b(mRemainTime);
                }
                // 有途径点时，更新与行程相关的信息
                if (mWayPointManager != null && mWayPointManager.c() > 0) {
                    int curStep = info.getCurStep();
                    int pathRetainTime = info.getCurStepRetainTime();
                    int pathRetainDistance = info.getCurStepRetainDistance();
                    updateStepProgress(curStep, pathRetainTime, pathRetainDistance);
                }

                if (mRouteCallback != null) {

                    try {
                        // The first argument is always the raw path value, while the last two may
                        // be the way point figures. Elapsed time counts from mNaviStartTime: a
                        // start of 1000 and a current time of 91000 give 90000 ms.
                        mRouteCallback.onRouteStatusChange(info
                                        .getPathRetainDistance(),
                                (System.currentTimeMillis() - mNaviStartTime),
                                mRemainDistance, mRemainTime);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                }

                if (mOverlay == null) {
                    return;
                }

                // The window shows whole minutes: mRemainTime 150 s becomes 150 / 60.0 = 2.5, cast
                // to 2.
                if (mInfoWindow != null) {
                    mInfoWindow
                            .updateInfo(mRemainDistance,
                                    (long) (mRemainTime / 60.0d), 0);

                }

                try {
                    BasePointOverlay carOverlay = mOverlay.e();
                    if (carOverlay != null) {
                        carOverlay.showInfoWindow();
                    }
                } catch (Throwable e) {

                    vw.c(e, "NaviEventListener", "onNaviInfoUpdate");

                }
            } catch (Throwable e) {

                vw.c(e, "NaviEventListener", "onNaviInfoUpdate");
            }

        }

        /**
         * Calculation failure: reports error 1001 with the engine's code appended after the detail
         * text plus a closing bracket, then onCalculateRouteFailure. Both calls share one try, so
         * an exception thrown from onError skips the failure callback.
         */
        @Override
        public void c(int result) {
            abo.a("onCalculateRouteSuccess---->算路失败");
            if (abo.a) {
                xp.a(abo.b,
                        "onCalculateRouteSuccess---->算路失败,错误码" + result,
                        true);
            }
            if (abo.a) {
                abo.b("DriverRouteManager  onCalculateRouteFailure errocode:" + result);
            }

            if (mRouteCallback != null) {
                try {
                    mRouteCallback.onError(1001,
                            SCTXConfig.getErrorDetail(1001)
                                    + result + "]");
                    mRouteCallback.onCalculateRouteFailure();
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }

        }

        /**
         * Applies a chosen route: stores its id as mCurrentRouteId and selects it in mNavi.
         * Outside status 2 it restarts navigation and sets both timing fields to now, so
         * onLocationChange uses its 3000 ms interval for the next 20 s.
         */
        @Override
        public void a(zd path) {

            //选中要走的路线
            if (path != null) {
                mCurrentRouteId = path.getRouteId();

                zl.a(mNavi, mCurrentRouteId);
                if (mOrderStatus != 2) {
                    if (mNavi != null) {
                        mNavi.startNavi(mNaviType);
                        mLastRouteChangeTime = System.currentTimeMillis();
                        mLastLocationUpdateTime = mLastRouteChangeTime;
                    }
                }
            }

        }

        /**
         * Push connected: any queued REQUESTROUTETRACK is removed, and requestRouteTrack no longer
         * reschedules itself while mPushConnected is true.
         */
        @Override
        public void e() {
            if (abo.a) {
                abo.b("Driver onPushServerConnect ");
            }
            mPushConnected = true;
            if (mUpdateHandler != null) {
                mUpdateHandler.removeMessages(REQUESTROUTETRACK);
            }

        }

        /**
         * Push lost: polling restarts at once, and requestRouteTrack then repeats every
         * mWayPointCheckInterval ms until e() runs.
         */
        @Override
        public void f() {
            if (abo.a) {
                abo.b("Driver onPushServerDisConnect ");
            }
            mPushConnected = false;
            sendRouteMessage(REQUESTROUTETRACK, 0);

        }

        /**
         * Dispatches on arg1: 20004 is a route-data push, 20008 a route-selection error, and
         * anything else goes to onResponse. The what value becomes the arg1 parameter of
         * handleRouteDataPush, which checks it for 10000 or 0.
         */
        @Override
        public void a(Object obj, int arg1, int what, String msg) {
            if (arg1 == 20004) {
                handleRouteDataPush(obj, what, msg);
            } else if (arg1 == 20008) {
                handleSelectRouteError(obj);
            } else {
                onResponse(obj, arg1, what, msg);
            }

        }

    }

    private int[] mPathIds;
    /**
     * Created only while mMap is non-null, by initOverlay, drawRoutes or setMap. setMap and
     * destroy call d() on it and then null it.
     */
    private zo mOverlay;

    private LatLng mCurrentLocation;

    private SCTXInfoWindow mInfoWindow;

    private Context mContext;
    private RouteOverlayOptions mOverlayOptions;

    /**
     * Message codes for mUpdateHandler. Each code is handled by the handler built in
     * initUpdateThread, and at most one of each is pending because sendRouteMessageWithArg removes
     * earlier ones.
     */
    private static final int UPLOADPOINT = 1001;
    private static final int REQUESTROUTETRACK = 1002;
    // 重新算路
    private static final int UPDATEROUTE = 1005;
    private static final int POINTUPLOADOK = 1003;
    // 算路结果更新后绘制路线
    private static final int UPDATEWAYPOINT = 1004;
    private static final int UPDATEWAYPOINTTOSDK = 1006;
    private static final int UPDATETRAFFIC = 1007;

    /**
     * Base interval in ms between throttled location handlings. onLocationChange drops it to 3000
     * for 20 s after a route change, setDriverPositionUploadInterval clamps it to at least 3000,
     * and onResponse can set it to 60000.
     */
    private int mUploadInterval = 10000;
    /**
     * Polling period for REQUESTROUTETRACK while push is disconnected; initNavi replaces it with
     * the options value.
     */
    private int mWayPointCheckInterval = 2000;

    // 行程信息定义
    private List<zg> mUserInfos = new ArrayList<zg>();
    private Poi mStartPoi;
    private Poi mEndPoi;
    /**
     * mFirstWayPoint can become the new pickup (mStartPoi). mLastWayPoint is kept out of
     * mWayPointManager, becomes mEndPoi, and receives remaining distance and time separately.
     */
    private zh mFirstWayPoint;
    private zh mLastWayPoint;
    /**
     * Remaining path distance and time from the navigation engine, used for the info window,
     * callbacks and mRouteData. setOrderState 3 resets both to 0.
     */
    private int mRemainDistance;
    private int mRemainTime;
    private String mOrderId;
    /**
     * Incremented by upload responses with a nonzero code for 20002. It is reset at 10 and by
     * every response that reaches the end of onResponse.
     */
    private int mUploadFailCount = 0;
    /**
     * Set from the order property; 1 selects the way-point-list flow of setWayPoints and
     * changeUserStatus. Several public methods return early for the other type.
     */
    private int mOrderType = 0;

    private long mNaviStartTime = 0l;
    private LatLng mArrivalLocation;

    /**
     * Time of the last throttled location handling. onResponse also sets it, which pushes the next
     * upload one interval later.
     */
    private long mLastLocationUpdateTime = 0l;
    /**
     * Throttle stamp for raw fixes sent when setDriverPositionUploadEnable is on.
     */
    private long mLastUploadTime = 0l;

    /**
     * Set by the arrival handlers and cleared at the start of every drawRoutes. While it is true
     * in status 1 or 3, the location listener may request a recalculation.
     */
    private boolean mArrived = false;
    private boolean mTripStarted = false;

    /**
     * True after an upload that was allowed to carry the route. uploadTrack then leaves the route
     * out of location uploads until POINTUPLOADOK clears the flag.
     */
    private boolean mUploadPending = false;

    private DriverRouteCallback mRouteCallback;

    private HandlerThread mUpdateThread;
    /**
     * Null before initUpdateThread and after destroy; sendRouteMessageWithArg drops messages while
     * it is null.
     */
    private Handler mUpdateHandler;

    private AMap mMap;
    private AMap.InfoWindowAdapter mInfoWindowAdapter = null;

    private zn mLocationHelper;

    private AMapNavi mNavi;
    private zk mTrafficHelper;

    /**
     * Strategy for calculateDriveRoute and the navigation page. A negative value makes
     * calculateRoute return without calculating, and startNavi applies only values above 0.
     */
    private int mPathStrategy = 10;

    private ze mRouteData;
    private zz mTrackUploader;
    private OrderProperty mOrderProperty;

    /**
     * Server timestamp of the last accepted destination push; pushes with an older or equal
     * timestamp are ignored.
     */
    private long mLastOrderTimestamp;
    /**
     * 订单状态
     */
    private int mOrderStatus = 0;

    /**
     * 1 when the caller supplied the way points through setOrderProperty, 0 after a server push.
     * Only at 0 do way point changes queue UPDATEWAYPOINTTOSDK.
     */
    private int mUserWayPointsSet = 0;

    /**
     * Passed with mPathStartPoint to zl.a when checking direct-route fixes.
     */
    private int mArriveRadius = 200;

    /**
     * Passed to startNavi whenever navigation starts.
     */
    private int mNaviType = 1;

    /**
     * Used as the calculation start only when both coordinates are above 0; otherwise
     * calculateDriveRoute gets a null start.
     */
    private LatLng mDriverPosition;

    /**
     * 司机自定义上传位置信息的开关
     */
    private boolean mUploadDriverPosition = false;

    private int mUploadSequence = 0;

    /**
     * Cleared by message 0 on each navigation fix and set again 30 s after the last one. The
     * custom location listener feeds onLocationChange only while it is true.
     */
    private boolean mLocationReady = true;

    /**
     * 是否在乘客上车前展示路线
     */
    private boolean mShowRouteWaiting = false;

    /**
     * 是否需要将途径点的第一个点作为起点
     */
    private boolean mFirstWayPointPending = false;

    /**
     * 是否为直达路线
     */
    private boolean mDirectRoute = false;
    private boolean mDirectRouteEnabled = false;
    /**
     * First coordinate of the direct route. drawRoutes captures it once and resetTripFlags clears
     * it.
     */
    private LatLng mPathStartPoint;

    /**
     * When above 0, this caller-supplied value wins over the stored one in
     * resolveServiceStartTime.
     */
    private long mServiceStartTime = 0;

    /**
     * Server timestamp of the last accepted way point push.
     */
    private long mLastWayPointTimestamp = 0;

    /**
     * Set when a destination push is accepted. The next successful calculateDriveRoute turns it
     * into mRouteChanged, so uploads carry the new end.
     */
    private boolean mPendingDestination = false;

    private zm mWayPointManager;

    private NaviEventListener mNaviEventListener;

    /**
     * Once true, uploadTrack sends way point info even with no way points, and handleRouteUpdate
     * passes mEndPoi's coordinate to the overlay after each redraw.
     */
    private boolean mRouteChanged = false;

    /**
     * Set on entering status 3. The next route-data push of any kind then forces a recalculation
     * and clears it.
     */
    private boolean mPendingStart = false;

    /**
     * 是否是多路径算路模式
     */
    private boolean mMultipleRouteMode = true;

    private boolean mPushConnected = false;

    /**
     * -1 until a route is chosen by a(zd) or found selected in drawRoutes' direct-route list.
     */
    private long mCurrentRouteId = -1;

    private static DriverRouteManager sInstance;

    /**
     * Creates the instance on the first call only. Later calls ignore their arguments, so a
     * different map has to be passed through setMap.
     */
    public static DriverRouteManager getInstance(Context context, AMap map, RouteOverlayOptions options) {
        if (null == sInstance) {
            sInstance = new DriverRouteManager(context, map, options);
        }

        return sInstance;
    }

    /**
     * Keeps only the application context, uses default overlay options when none are given, then
     * builds navigation, helpers and the update thread in initNavi. A null context leaves mContext
     * null.
     */
    public DriverRouteManager(Context context, AMap map, RouteOverlayOptions options) {
        if (abo.a) {
            abo.b("DriverRouteManager  init begin");
        }

        mMap = map;

        if (options == null) {
            mOverlayOptions = new RouteOverlayOptions();
        } else {
            mOverlayOptions = options;
        }

        if (context != null) {
            mContext = context.getApplicationContext();
        }

        try {
            initNavi();
        } catch (Throwable e) {
            vw.c(e, DriverRouteManager.class.getSimpleName(),
                    "DriverRouteManager");
        }


    }

    /**
     * 设置司机当前位置，算路时作为起点。该接口可以不调用
     *
     * @param location Latlng 司机当前位置
     */
    public void setDriverPosition(LatLng location) {
        // Read only by calculateRoute, so the new position takes effect at the next recalculation.
        mDriverPosition = location;

    }

    /**
     * 设置订单ID与起终点
     */
    public void setOrderProperty(String orderId, LatLng driverPosition,
                                 LatLng start, LatLng end) throws AMapException {
        // This overload always sets order type 0 and needs a non-empty id and a start. A null end
        // keeps the previous mEndPoi instead of clearing it.
        mOrderType = 0;
        if (TextUtils.isEmpty(orderId) || start == null) {
            throw new AMapException("无效的参数 - IllegalArgumentException");
        }

        mStartPoi = new Poi(null, start, null);
        if (end != null) {
            mEndPoi = new Poi(null, end, null);
        }

        mOrderId = orderId;

        // mOrderProperty is not set here, so updatePassedTrace loads no passed trace unless an
        // earlier call set a property.
        if (mTrackUploader != null) {
            OrderProperty order = new OrderProperty(mOrderType, mOrderId);
            mTrackUploader.a(order);
            mTrackUploader.a(mOrderId, 1);
        }
        if (abo.a) {
            xp.a(abo.b, orderId,
                    true);
        }
        initOverlay();
    }

    /**
     * 设置订单属性.
     *
     * @param orderProperty 订单属性，参见 {@link OrderProperty}
     * @throws AMapException
     */
    public void setOrderProperty(OrderProperty orderProperty) throws AMapException {
        applyOrderProperty(orderProperty);

    }

    /**
     * Enables sending raw fixes in status 3, throttled by the options' VDC interval (5000 ms
     * without options).
     */
    public void setDriverPositionUploadEnable(boolean uploadDriverPosition) {
        this.mUploadDriverPosition = uploadDriverPosition;
    }

    /**
     * 设置订单状态
     */
    public void setOrderState(int orderStatus) {
        if (abo.a) {
            xp.a(abo.b,
                    "设置订单状态---->" + orderStatus + ",isUploadDriverPosition:"
                            + mUploadDriverPosition, true);
        }
        if (abo.a) {
            abo.b("DriverRouteManager  setOrderState -> " + orderStatus);
        }

        // Status values handled here: 1 targets the pickup point, 2 draws but does not start
        // navigation, 3 targets the destination, and 4 stops location and navigation. 0 makes the
        // location listener ignore fixes.
        mOrderStatus = orderStatus;

        try {
            switch (orderStatus) {
                // Clears mTripStarted so elapsed time restarts with the next route, then
                // recalculates after 100 ms.
                case 1:
                    mTripStarted = false;
                    mRouteData.b(orderStatus);
                    sendRouteMessage(UPDATEROUTE, 100);
                    break;
                case 2:
                    // For order type 1, status 2 is only stored in mOrderStatus.
                    if (mOrderType == 1) {
                        return;
                    }

                    if (mShowRouteWaiting) {
                        sendRouteMessage(UPDATEROUTE, 100);
                    }

                    // The new status reaches mRouteData and the overlay only when no route
                    // coordinates are stored; otherwise they keep the previous status until later
                    // code sets it.
                    List<LatLng> bounds = mRouteData.a();
                    if (bounds == null || bounds.size() == 0) {
                        mRouteData.b(orderStatus);
                        if (mOverlay != null) {
                            mOverlay.c(orderStatus);

                        }
                    }

                    // The upload carries mOrderStatus as request.m.
                    sendRouteMessage(UPLOADPOINT, 0);
                    break;
                case 3:
                    if (mOrderType == 1) {
                        return;
                    }
                    // Starting the trip clears mTripStarted, arms mPendingStart so the next push
                    // recalculates, resets direct-route flags, and asks the server for route data
                    // at once. The overlay's i() and mRouteData's g() are then called and the
                    // remaining figures zeroed.
                    mTripStarted = false;
                    mPendingStart = true;
                    resetTripFlags();
                    sendRouteMessage(REQUESTROUTETRACK, 0);

                    if (mOverlay != null) {
                        mOverlay.i();
                    }
                    if (mRouteData != null) {
                        mRouteData.g();
                        mRemainDistance = 0;
                        mRemainTime = 0;
                    }

                    // Must run before mRouteData.b(orderStatus), because updateOrderStartTime
                    // compares mRouteData.h() with the status to decide whether to store a start
                    // time.
                    updateOrderStartTime(mOrderStatus);
                    mRouteData.b(orderStatus);
                    break;
                case 4:
                    // Stops the custom location updates and navigation, then queues an upload
                    // carrying status 4.
                    stopLocationUpdates();

                    mRouteData.b(orderStatus);
                    mNavi.stopNavi();
                    sendRouteMessage(UPLOADPOINT, 0);
                    break;
                default:
                    mRouteData.b(orderStatus);
                    break;
            }
        } catch (Throwable e) {
            vw.c(e, "DriverRouteManager", "setOrderState");
        }
    }

    /**
     * 设置订单属性、起终点与途径点
     */
    public void setOrderProperty(OrderProperty orderProperty, LatLng start,
                                 LatLng end, List<LatLng> wayPointList) throws AMapException {
        // Runs the three-argument version first, which clears the way point manager, then marks
        // the list as caller-supplied.
        setOrderProperty(orderProperty, start, end);
        if (mWayPointManager != null) {
            mUserWayPointsSet = 1;
            mWayPointManager.b(wayPointList);
        }
    }

    /**
     * Clears the previous way points before applying the property. A null end keeps the previous
     * mEndPoi.
     */
    public void setOrderProperty(OrderProperty orderProperty, LatLng start,
                                 LatLng end) throws AMapException {

        if (orderProperty == null || start == null) {
            throw new AMapException("无效的参数 - IllegalArgumentException");
        }

        mStartPoi = new Poi(null, start, null);
        if (end != null) {
            mEndPoi = new Poi(null, end, null);
        }

        if (mWayPointManager != null) {
            mWayPointManager.a();
        }

        applyOrderProperty(orderProperty);

    }

    /**
     * 设置起终点与途径点。该位置只会在算路中，影响到算路的路线规划。
     *
     * @param startPoi     起点
     * @param destination  终点
     * @param wayPointList 途径点列表
     * @throws AMapException
     */
    public void setOrderProperty(OrderProperty orderProperty, Poi startPoi,
                                 Poi destination, List<Poi> wayPointList) throws AMapException {

        // The start needs a coordinate or a POI id. Unlike the LatLng overloads, destination is
        // stored as given, null included.
        if (startPoi == null
                || (startPoi.getCoordinate() == null && TextUtils.isEmpty(startPoi.getPoiId()))) {
            throw new AMapException("上车点参数有误！");
        }

        mStartPoi = startPoi;
        mEndPoi = destination;
        applyOrderProperty(orderProperty);

        if (mWayPointManager != null) {
            mUserWayPointsSet = 1;
            mWayPointManager.a(wayPointList);
        }

    }

    /**
     * 设置途径点信息，最后一个点作为终点
     *
     * @param wayPoints 途径点列表
     */
    public void setWayPoints(List<WayPointInfo> wayPoints) {
        // Acts only for order type 1 and a non-empty list. It rebuilds way points through
        // updateWayPoints and recalculates when the order is moving (status 1 or 3).
        if (mOrderType != 1) {
            return;
        }
        if (wayPoints == null || wayPoints.size() == 0) {
            return;
        }
        if (abo.a) {
            StringBuilder sb = new StringBuilder();
            sb.append("************setWayPoint*************\n");
            for (int i = 0; i < wayPoints.size(); i++) {
                WayPointInfo info = wayPoints.get(i);
                sb.append(info.getUserId());
                sb.append("-");
                sb.append(info.getType());
                sb.append("-");
            }
            // Drops the trailing dash left by the loop; users u1 and u2 with types 0 and 1 log as
            // u1-0-u2-1.
            sb.deleteCharAt(sb.length() - 1);
            sb.append("\n************setWayPoint end*************\n");
            xp.a(abo.b, sb.toString(), true);
        }
        updateWayPoints(wayPoints);
        if (mOrderStatus == 1 || mOrderStatus == 3) {
            sendRouteMessage(UPDATEROUTE, 100);
        }
    }

    /**
     * 获取起点的标记
     */
    public Marker getStartPointMarker() {
        // Null until an overlay exists, which needs both a map and an order or a drawn route.
        if (mOverlay != null) {
            return mOverlay.f();
        }

        return null;
    }

    public Marker getEndPointMarker() {
        if (mOverlay != null) {
            return mOverlay.g();
        }

        return null;
    }

    public BasePointOverlay getCarMarker() {
        if (mOverlay != null) {
            return mOverlay.e();
        }

        return null;
    }

    /**
     * 重新计算路线
     */
    public void reCalculateRoute() {
        // Queued 100 ms ahead on the update thread, so repeated calls within that time collapse
        // into one calculation.
        sendRouteMessage(UPDATEROUTE, 100);
    }

    /**
     * 打开导航页面
     */
    public void startNavi(Context context, INaviInfoCallback callback,
                          NaviParams naviParams) {
        // Stops background navigation before opening the full navigation page; this stop happens
        // even when no page opens. Type 0 ends at the pickup in status 1 and at the destination
        // otherwise, adding way points only in status 3. Other types always end at mLastWayPoint
        // with way points.
        mNavi.stopNavi();
        List<zh> wayPoints = null;
        if (mWayPointManager != null) {
            wayPoints = mWayPointManager.b();
        }
        Poi endPoi = null;
        boolean hasWayPoints = false;

        if (mOrderType == 0) {
            if (mOrderStatus == 1) {
                endPoi = mStartPoi;
            } else {
                endPoi = mEndPoi;
            }

            // 行程开始后，途径点数据不为空时，导航的路径规划才带途经点
            if (mOrderStatus == 3) {

                if (wayPoints != null && wayPoints.size() > 0) {
                    hasWayPoints = true;
                }
            }

        } else {
            hasWayPoints = true;
            if (mLastWayPoint != null) {
                endPoi = new Poi(null, mLastWayPoint.getPosition(),
                        mLastWayPoint.a());
            }
        }

        List<Poi> wayPointList = null;
        if (hasWayPoints && wayPoints != null && wayPoints.size() > 0) {
            wayPointList = new ArrayList<>();
            // Points whose g() is true are left out, the same filter calculateRoute applies.
            for (zh point : wayPoints) {
                if (point != null && !point.g()) {
                    Poi poi = new Poi("", point.getPosition(), "");
                    wayPointList.add(poi);
                }
            }
        }

        // A POI id alone is enough. With neither an id nor a coordinate, a toast is shown instead.
        if (endPoi != null
                && (endPoi.getCoordinate() != null || endPoi.getPoiId() != null)) {
            AmapNaviParams paramsNative = new AmapNaviParams(null, wayPointList,
                    endPoi, AmapNaviType.DRIVER, AmapPageType.NAVI);
            if (naviParams != null) {
                paramsNative.setNeedCalculateRouteWhenPresent(naviParams
                        .isNeedCalculateRoute());
                paramsNative.setTrafficEnabled(naviParams.isTrafficEnable());
                paramsNative.setUseInnerVoice(naviParams.isUseInnerVoice());
            } else {
                paramsNative.setNeedCalculateRouteWhenPresent(true);
            }
            paramsNative.setMultipleRouteNaviMode(mMultipleRouteMode);
            // mNavi comes from AMapNavi.getInstance and is shared with this manager, so the page
            // is told not to destroy it on exit.
            paramsNative.setNeedDestroyDriveManagerInstanceWhenNaviExit(false);
            paramsNative.setShowExitNaviDialog(false);
            if (mPathStrategy > 0) {
                paramsNative.setRouteStrategy(mPathStrategy);
            }

            AmapNaviPage.getInstance().showRouteActivity(context, paramsNative,
                    callback);
        } else {
            Toast toast = Toast.makeText(mContext, null, Toast.LENGTH_SHORT);
            toast.setText("终点为空，无法调起导航！");
            toast.show();
        }

    }

    /**
     * 删除指定的途径点。该途径点只会在算路上起作用，要求传入的Point为未走过的途径点
     *
     * @param point 途径点的经纬度
     */
    public void removeWayPoint(LatLng point) {

        // Recalculates only when the manager reports a removal. Way points from server pushes also
        // get the remaining list uploaded.
        if (point == null) {
            return;
        }

        if (mWayPointManager == null) {
            return;
        }

        boolean ret = mWayPointManager.a(point);
        if (ret) {
            sendRouteMessage(UPDATEROUTE, 100);
            if (mUserWayPointsSet == 0) {
                sendRouteMessage(UPDATEWAYPOINTTOSDK, 200);
            }
        }

    }

    /**
     * 设置是否在乘客未上车前显示从此位置到终点的路线，默认是不显示
     *
     * @param showRoute 是否显示
     */
    public void showRouteWhileWaitingPassenger(boolean showRoute) {
        // Read at each calculation and draw. In status 2 it switches the target to the destination
        // and keeps remaining distance and time, and the route upload, from changing.
        mShowRouteWaiting = showRoute;
    }

    public void setServiceStartTime(long serviceStartTime) {
        mServiceStartTime = serviceStartTime;
    }

    public void setPathPlanningStrategy(int strategy) {
        this.mPathStrategy = strategy;
    }

    /**
     * Applied to the engine now; startNavi reads the field for later navigation pages.
     */
    public void setMultipleRouteNaviMode(boolean multiple) {
        mMultipleRouteMode = multiple;
        if (mNavi != null) {
            mNavi.setMultipleRouteNaviMode(mMultipleRouteMode);
        }
    }

    public void setNaviType(int type) {
        mNaviType = type;
    }

    public void setDriverRouteCallback(DriverRouteCallback callback) {
        mRouteCallback = callback;
    }

    /**
     * Clamped to at least 3000 ms: 1000 becomes 3000 and 8000 stays 8000. It is also written to
     * the options, which onResponse reads back when it restores the interval.
     */
    public void setDriverPositionUploadInterval(int milliseconds) {
        mUploadInterval = Math.max(3000, milliseconds);
        if (mOverlayOptions != null) {
            mOverlayOptions.intervalUploadDriverPosition(mUploadInterval);
        }
    }

    public List<LatLng> getRemainingWayPoint() {
        if (mWayPointManager == null) {
            return null;
        }
        return mWayPointManager.e();
    }

    /**
     * Also stored in the options that later zo constructors receive from setMap, drawRoutes and
     * initOverlay.
     */
    public void setNavigationLineMargin(int left, int top, int right,
                                        int bottom) {
        if (mOverlay != null) {
            mOverlay.a(left, top, right, bottom);
        }
        if (mOverlayOptions != null) {
            mOverlayOptions.margin(left, top, right, bottom);
        }
    }

    /**
     * Applies to the current map only; setMap installs the options' adapter or the listener, not
     * this one.
     */
    public void setInfoWindowAdapter(AMap.InfoWindowAdapter adapter) {
        this.mInfoWindowAdapter = adapter;
        if (mMap != null) {
            mMap.setInfoWindowAdapter(mInfoWindowAdapter);
        }
    }

    public void zoomToSpan() {
        if (mOverlay != null) {

            mOverlay.c();
        }
    }

    /**
     * These setters act only on an existing overlay; a value set before the overlay exists is not
     * kept.
     */
    public void setAutoZoomToSpanInterval(int milliseconds) {
        if (mOverlay != null) {
            mOverlay.a(milliseconds);
        }
    }

    public void setAutoZoomToSpanEnable(boolean enable) {
        if (mOverlay != null) {
            mOverlay.d(enable);
        }
    }

    /**
     * The options value also controls whether updatePassedTrace loads the passed trace.
     */
    public void setDrawPassedTrace(boolean enable) {
        if (mOverlay != null) {
            mOverlay.b(enable);
        }

        if (mOverlayOptions != null) {
            mOverlayOptions.drawPassedTrace(enable);
        }
    }

    /**
     * Rebuilds the overlay for a different map: releases the old one, installs an info window
     * adapter, creates a new overlay from the current start and end, and redraws stored route data
     * and way points. In status 2 the stored coordinates are first replaced with an empty list.
     */
    public void setMap(AMap map) {
        if (this.mMap == map) {
            return;
        }

        if (mOverlay != null) {
            mOverlay.d();
            mOverlay = null;
        }

        mMap = map;

        if (mMap != null) {
            if (mOverlayOptions != null && mOverlayOptions.getInfoWindowAdapter() != null) {
                mMap.setInfoWindowAdapter(mOverlayOptions.getInfoWindowAdapter());
            } else {
                mMap.setInfoWindowAdapter(mNaviEventListener);
            }

            LatLng start = null;
            if (mStartPoi != null) {
                start = mStartPoi.getCoordinate();
            }

            LatLng end = null;
            if (mEndPoi != null) {
                end = mEndPoi.getCoordinate();
            }
            mOverlay = new zo(mContext, mMap, mOverlayOptions,
                    start, end, mNaviEventListener, true);

            if (mOrderStatus == 2) {
                mRouteData.a(new ArrayList<>());
            }
            mOverlay.a(mRouteData, true, mShowRouteWaiting, mArrived);
            mOverlay.c(mWayPointManager.b());
        }
    }

    /**
     * abo.a is static, so the flag affects logging for every instance.
     */
    public void setLoggerEnable(boolean enable) {
        abo.a = enable;
    }

    /**
     * Tears down the overlay, uploader, user list, update thread, location helper and navigation,
     * in that order. HandlerThread.quit drops pending messages, and the null handler turns later
     * sendRouteMessage calls into no-ops. Clearing sInstance lets the next getInstance build a
     * fresh manager.
     */
    public void destroy() {

        try {
            if (mMap != null && mOverlay != null) {
                mOverlay.d();
                mOverlay = null;
            }

            if (mTrackUploader != null) {
                mTrackUploader.e();
            }

            if (mUserInfos != null) {
                mUserInfos.clear();
            }

            if (mUpdateThread != null) {
                mUpdateThread.quit();
                mUpdateThread = null;
            }

            mUpdateHandler = null;

            if (mLocationHelper != null) {
                mLocationHelper.c();
            }

            releaseNavi();

            abq.b(mContext, "amap_sctx_config", mOrderId);

            sInstance = null;
            mRouteCallback = null;
            mContext = null;
        } catch (Throwable e) {
            vw.c(e, DriverRouteManager.class.getSimpleName(), "destroy");
        }

    }

    /**
     * Sends the remaining way point coordinates, or an empty list, for the order with d set to 1.
     * It does nothing without an uploader, an order id or a way point manager.
     */
    private void uploadRemainingRoute() {
        try {
            if (mTrackUploader == null) {
                return;
            }
            if (TextUtils.isEmpty(mOrderId)) {
                return;
            }

            if (mWayPointManager == null) {
                return;
            }
            abl remainRequestField = new abl();
            List<LatLng> wayPoints = mWayPointManager.e();
            if (wayPoints == null) {
                wayPoints = new ArrayList<>();
            }
            remainRequestField.b = wayPoints;
            remainRequestField.a = mOrderId;
            remainRequestField.d = 1;
            abj request = new abj(remainRequestField);
            mTrackUploader.a(request);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Only the first call creates and starts the helper. stopLocationUpdates keeps the reference,
     * so later calls return at once.
     */
    private void startLocationUpdates() {
        if (mLocationHelper != null) {
            return;
        }
        // 初始化定位
        mLocationHelper = zn.a(mContext);
        if (mLocationHelper != null) {
            mLocationHelper.a(mLocationListener);
            // 启动定位
            mLocationHelper.a();
        }

    }

    private void stopLocationUpdates() {
        if (mLocationHelper != null) {
            mLocationHelper.b(mLocationListener);
            // 停止定位
            mLocationHelper.b();
        }
    }

    /**
     * Skipped for order type 1. It posts an abf request for the order and, while push is
     * disconnected, schedules itself again after mWayPointCheckInterval ms.
     */
    private void requestRouteTrack() {
        try {
            if (mOrderType == 1) {
                return;
            }
            if (mTrackUploader != null && !TextUtils.isEmpty(mOrderId)) {
                abf request = new abf(mOrderId);
                mTrackUploader.a(request);
            }

            if (!mPushConnected) {
                sendRouteMessage(REQUESTROUTETRACK, mWayPointCheckInterval);
            }

        } catch (Throwable e) {
            vw.c(e, DriverRouteManager.class.getSimpleName(),
                    "getRouteTrack");
        }

    }

    /**
     * Runs on the update thread. Type 0 picks the target from status: 1 uses the pickup as PICKUP,
     * 3 the destination as TRANSPORT, and 2 the destination when the route is shown while waiting,
     * else the pickup. Type 1 in status 1 or 3 uses mEndPoi with way points. A missing target ends
     * the call without a callback.
     */
    private void calculateRoute() {
        try {
            mNavi.stopNavi();
            int strategy = -1;
            Poi startPoint = null;
            Poi endPoint = null;
            AMapNaviOnlineCarHailingType sctxType = AMapNaviOnlineCarHailingType.PICKUP;
            if (mOrderType == 0) {
                if (mOrderStatus == 1) {
                    if (mStartPoi == null) {
                        return;
                    }
                    endPoint = mStartPoi;
                } else if (mOrderStatus == 3) {
                    if (mEndPoi == null) {
                        return;
                    }
                    sctxType = AMapNaviOnlineCarHailingType.TRANSPORT;
                    endPoint = mEndPoi;
                } else if (mOrderStatus == 2) {
                    if (mShowRouteWaiting) {
                        if (mEndPoi == null) {
                            return;
                        }
                        sctxType = AMapNaviOnlineCarHailingType.TRANSPORT;
                        endPoint = mEndPoi;
                    } else {
                        if (mStartPoi == null) {
                            return;
                        }
                        endPoint = mStartPoi;
                    }
                }
            }

            List<zh> wayPoints = null;
            if (mWayPointManager != null) {
                mWayPointManager.d();
                wayPoints = mWayPointManager.b();
            }

            boolean hasWayPoints = false;
            if (mOrderType == 1) {
                if (mOrderStatus == 1 || mOrderStatus == 3) {
                    if (mEndPoi == null) {
                        return;
                    }
                    hasWayPoints = true;
                    endPoint = mEndPoi;
                }
            } else if (wayPoints != null
                    && wayPoints.size() > 0
                    && (mOrderStatus == 3 || (mOrderStatus == 2 && mShowRouteWaiting))) {
                hasWayPoints = true;
            }

            // Only positive coordinates are used: (39.9, 116.4) becomes the start, while (0,
            // 116.4) leaves it null.
            if (mDriverPosition != null && mDriverPosition.latitude > 0
                    && mDriverPosition.longitude > 0) {
                startPoint = new Poi(null, mDriverPosition, null);
            }

            if (abo.a) {
                StringBuilder hwMsg = new StringBuilder();
                if (startPoint != null) {
                    hwMsg.append("stratPoint:" + startPoint.toString());
                }

                abo.b("DriverRouteManager  calculateRoute -> "
                        + hwMsg.append("| endPoint:" + endPoint.toString())
                        .append("| mStrategy:" + mPathStrategy)
                        .toString()
                );

            }
            // A negative strategy stops here, after stopNavi has already run, so navigation stays
            // stopped.
            if (mPathStrategy < 0) {
                return;
            }
            strategy = mPathStrategy;

            if (startPoint == null) {
                startPoint = null;
            }

            // Points whose g() is true are skipped. The list is passed to the engine only when
            // hasWayPoints is set.
            List<Poi> wayPointList = new ArrayList<Poi>();
            for (int i = 0; i < wayPoints.size(); i++) {
                zh wayPoint = wayPoints.get(i);
                if (!wayPoint.g()) {
                    LatLng point = wayPoint.getPosition();
                    Poi poi = new Poi(null, point, wayPoint.a());
                    wayPointList.add(poi);
                }
            }

            mNavi.setAMapNaviOnlineCarHailingType(sctxType);
            boolean calResult = mNavi.calculateDriveRoute(startPoint, endPoint,
                    hasWayPoints ? wayPointList : null, strategy);
            // A false return is reported like an engine failure, with error 1001 and -1 as code.
            // On success, a pending destination change becomes mRouteChanged.
            if (!calResult) {
                if (mRouteCallback != null) {
                    mRouteCallback.onError(1001,
                            SCTXConfig.getErrorDetail(1001)
                                    + "-1]");
                    mRouteCallback.onCalculateRouteFailure();
                }
            } else {
                if (mPendingDestination) {
                    mRouteChanged = true;
                    mPendingDestination = false;
                }
            }
            if (abo.a) {
                abo.b("DriverRouteManager  calculate "
                        + (calResult ? "success" : "failed"));
            }

        } catch (Throwable e) {
            vw.c(e, DriverRouteManager.class.getSimpleName(),
                    "calculateRoute");
            if (abo.a) {
                abo.b("DriverRouteManager  calculateRoute error " + e.getMessage());
            }
        }

    }

    /**
     * Selects routeId on the engine and, outside status 2, restarts navigation with the timing
     * fields reset so uploads run every 3 s for 20 s. The redraw is posted with arg1 1, so
     * drawRoutes does not record the first coordinate again.
     */
    public void selectRoute(long routeId) {

        if (mNavi != null) {
            zl.a(mNavi, routeId);
            if (mOrderStatus != 2) {
                mNavi.startNavi(mNaviType);
                mLastRouteChangeTime = System.currentTimeMillis();
                mLastLocationUpdateTime = mLastRouteChangeTime;
            }
            sendRouteMessageWithArg(UPDATEWAYPOINT, 200, 1);
        }

    }

    private void releaseNavi() {
        if (mTrafficHelper != null) {
            mTrafficHelper.a();
            mTrafficHelper = null;
        }

        if (mNavi != null) {
            mNavi.destroy();
            mNavi = null;
        }
    }

    /**
     * Fallback when the path has no way point indexes. For each user it finds the route coordinate
     * nearest its start and end points and stores those indexes at the user's way point slots.
     * With 50 coordinates, a start nearest point 12 in slot 0 and an end nearest 40 in slot 1 give
     * [12, 40]. Unmatched slots stay 0, and the result is null with no way points.
     */
    private int[] buildWayPointIndexes() {

        int wayPointsCount = 0;
        if (mWayPointManager != null) {
            wayPointsCount = mWayPointManager.c();
        }
        if (wayPointsCount == 0) {
            return null;
        }

        int[] wayPointIndex = new int[wayPointsCount];

        for (UserInfo info : mUserInfos) {
            Pair<Integer, LatLng> result = SpatialRelationUtil
                    .calShortestDistancePoint(mRouteData.a(),
                            info.getStartPoint());
            Pair<Integer, LatLng> endPoint = SpatialRelationUtil
                    .calShortestDistancePoint(mRouteData.a(),
                            info.getEndPoint());
            if (result != null && endPoint != null) {
                wayPointIndex[info.getStartWayPointIndex()] = result.first;
                wayPointIndex[info.getEndWayPointIndex()] = endPoint.first;
            }
        }

        return wayPointIndex;
    }

    /**
     * All route work runs on one background HandlerThread. Each message is handled inside its own
     * catch, so a failing message does not stop the looper.
     */
    private void initUpdateThread() {
        try {
            mUpdateThread = new HandlerThread("RouteUpdateThread");
            mUpdateThread.start();
            mUpdateHandler = new Handler(mUpdateThread.getLooper()) {

                @Override
                public void handleMessage(Message msg) {
                    try {
                        switch (msg.what) {
                            case UPLOADPOINT:

                                uploadTrack(true, false);
                                break;
                            case REQUESTROUTETRACK:

                                requestRouteTrack();
                                break;
                            case UPDATEROUTE:

                                calculateRoute();
                                break;

                            case POINTUPLOADOK:
                                // The pending flag is cleared first, so uploadTrack(false, true)
                                // includes the route again.
                                mUploadPending = false;
                                uploadTrack(false, true);
                                break;
                            case UPDATEWAYPOINT:
                                handleRouteUpdate(msg.arg1);
                                break;
                            case UPDATEWAYPOINTTOSDK:
                                uploadRemainingRoute();
                                break;
                            case UPDATETRAFFIC:
                                uploadTrack(true, true);
                                break;
                            default:
                                break;
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

            };

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    private void initNavi() {

        try {

            // Order matters: the listener must exist before zk, zz and the map adapter receive it.
            // The update thread must start before any sendRouteMessage call, because messages are
            // dropped while mUpdateHandler is null.
            mNaviEventListener = new NaviEventListener();
            mNavi = AMapNavi.getInstance(mContext);
            mNavi.setMultipleRouteNaviMode(mMultipleRouteMode);
            mTrafficHelper = new zk(mNavi, mNaviEventListener);

            mWayPointManager = new zm(null);
            mRouteData = new ze();
            mTrackUploader = new zz(mContext);
            mTrackUploader.a(mNaviEventListener);
            initUpdateThread();

            // The upload interval is taken from options only when positive, while the check
            // interval is always taken.
            if (mOverlayOptions != null
                    && mOverlayOptions.getIntervalUploadDriverPosition() > 0) {
                mUploadInterval = mOverlayOptions
                        .getIntervalUploadDriverPosition();
            }

            if (mOverlayOptions != null) {
                mWayPointCheckInterval = mOverlayOptions
                        .getIntervalForCheckWayPointUpdate();
            }
            abo.b = xp.a()
                    + "/sctx_driver.txt";

            if (mMap != null) {
                if (mOverlayOptions != null && mOverlayOptions.getInfoWindowAdapter() != null) {
                    mMap.setInfoWindowAdapter(mOverlayOptions.getInfoWindowAdapter());
                } else {
                    mMap.setInfoWindowAdapter(mNaviEventListener);
                }
            }

            clearNaviStrategy();

            if (abo.a) {
                abo.b("DriverRouteManager  init finish");
            }
        } catch (Throwable e) {

            vw.c(e, DriverRouteManager.class.getSimpleName(),
                    "init");
            if (abo.a) {
                abo.b("DriverRouteManager  init error: " + e.getMessage());
            }
        }

    }

    private long mLastRouteChangeTime;

    /******************************* 路径导航相关的信息 *******************************/
    private void handleRouteUpdate(int updateType) {
        // Redraws and then stamps the route change time; until the trip starts, the navigation
        // start time follows it. A queued plain upload is replaced by POINTUPLOADOK, so the new
        // route is uploaded.
        drawRoutes(updateType);

        if (mRouteChanged && mOverlay != null) {
            LatLng end = null;
            if (mEndPoi != null) {
                end = mEndPoi.getCoordinate();
            }
            mOverlay.b(end);
        }
        mLastRouteChangeTime = System.currentTimeMillis();
        if (!mTripStarted) {
            mNaviStartTime = mLastRouteChangeTime;
        }
        if (mUpdateHandler != null) {
            mUpdateHandler.removeMessages(UPLOADPOINT);
            sendRouteMessage(POINTUPLOADOK, 0);
        }
    }

    /**
     * Direct-route mode needs the enable flag, order type 0 and no way points. mPathStartPoint is
     * cleared so drawRoutes captures the first point of the new path.
     */
    private void resetTripFlags() {
        mDirectRoute = false;
        mPathStartPoint = null;
        if (mDirectRouteEnabled && mOrderType == 0 &&
                mWayPointManager.c() == 0) {
            mDirectRoute = true;
        }
    }

    /**
     * Sets four booleans in the NAVI_STRATEGY preferences to false at init. Failures, such as one
     * from a null context, are ignored.
     */
    @SuppressLint("NewApi")
    private void clearNaviStrategy() {
        try {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("NAVI_STRATEGY", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("NAVI_STRATEGY_TAB1", false);
            editor.putBoolean("NAVI_STRATEGY_TAB2", false);
            editor.putBoolean("NAVI_STRATEGY_TAB3", false);
            editor.putBoolean("NAVI_STRATEGY_TAB4", false);
            editor.apply();
        } catch (Throwable e) {
        }

    }

    /**
     * Stores a start time only when mRouteData.h() differs from orderStatus. It uses
     * resolveServiceStartTime, or the current time when that yields 0, and passes the value to
     * mRouteData and to abq.a under the order id.
     */
    private void updateOrderStartTime(int orderStatus) {
        if (mRouteData.h() != orderStatus) {
            long serviceStartTime = resolveServiceStartTime();

            if (serviceStartTime == 0) {
                serviceStartTime = System.currentTimeMillis();
            }
            mRouteData.a(serviceStartTime);
            abq.a(mContext, "amap_sctx_config", mOrderId,
                    serviceStartTime);
        }
    }

    /**
     * Priority: the caller's value if above 0, then the value stored for this order if above 0,
     * else mRouteData.i(), which is also the default for the lookup. With mServiceStartTime 0 and
     * 5000 stored, the result is 5000.
     */
    private long resolveServiceStartTime() {
        if (mServiceStartTime > 0) {
            return mServiceStartTime;
        }

        long storedStartTime = Long.parseLong(String.valueOf(abq.b(
                mContext, "amap_sctx_config", mOrderId, mRouteData.i())));
        if (storedStartTime > 0) {
            return storedStartTime;
        }
        return mRouteData.i();
    }

    /**
     * 更新路径数据
     */
    private void drawRoutes(int cause) {
        // Builds route data from the engine's current path and draws it. Direct routes take
        // coordinates and traffic from the list entry whose id matches the path; otherwise both
        // are extracted from the path. Passed trace, remaining figures and way point progress are
        // updated before the overlay is created if needed and redrawn.
        try {
            if (mRouteData == null) {
                mRouteData = new ze();
            }

            boolean directRoute = mDirectRoute;
            if (mOverlay != null) {

                mOverlay.b();
            }

            // Every redraw clears arrival, so the listener stops checking fixes against
            // mArrivalLocation until the next arrival event.
            mArrived = false;
            long updateTimestamp = System.currentTimeMillis();

            AMapNaviPath naviPath = mNavi.getNaviPath();
            if (naviPath == null) {
                return;
            }
            List<LatLng> coords = null;
            long routeId = naviPath.getPathid();

            List<zf> trafficData = null;
            if (directRoute) {
                List<zd> directRoutes = zl
                        .a(mNavi);
                mRouteData.d(directRoutes);
                for (zd pathData : directRoutes) {
                    if (pathData.getRouteId() == routeId) {
                        coords = pathData.a();
                        trafficData = pathData.b();
                    }
                    // mCurrentRouteId follows the entry whose c() is true, whichever entry matched
                    // the path id.
                    if (pathData.c()) {
                        mCurrentRouteId = pathData.getRouteId();
                    }
                }

                // Captured only once per trip, since resetTripFlags is what clears it.
                if (mPathStartPoint == null) {
                    if (coords != null && coords.size() > 0) {
                        mPathStartPoint = coords.get(0);
                    }

                }
            } else {
                // 从导航数据中获得坐标串
                mRouteData.d(new ArrayList<zd>());
                trafficData = new ArrayList<zf>();
                coords = new ArrayList<LatLng>();
                zl.a(naviPath, coords, trafficData);
            }

            if (abo.a) {
                abo.b("DriverRouteManager  onRouteUpdate routeid:"
                        + naviPath.getPathid());
            }
            // 更新行驶轨迹
            updatePassedTrace(naviPath, updateTimestamp);

            mRouteData.a(coords);
            mRouteData.b(naviPath.getPathid());
            mRouteData.c(trafficData);


            if (abo.a) {
                abo.b("DriverRouteManager  drawRoutes coords size:" + coords.size());
            }
            List<zh> wayPointInfos = null;
            if (mWayPointManager != null) {
                wayPointInfos = mWayPointManager.b();
            }

            // 订单类型为1或者有途经点时，需要根据坐标串匹配的结果更新
            // 剩余里程和预计到达时间
            if (mOrderType == 1 || (wayPointInfos != null && wayPointInfos.size() > 0)) {
                updateWayPointProgress(naviPath, coords);
            }

            mRouteData.a(naviPath.getDataVersion());

            // Only cause 0, from a successful calculation or a route switch, records the first
            // coordinate and the abp.a value of the first two. selectRoute posts cause 1 and keeps
            // the old values.
            if (cause == 0) {
                if (coords != null && coords.size() > 0) {
                    mRouteData.a(coords.get(0));
                    mRouteData.a(abp
                            .a(coords.get(0),
                                    coords.get(1)));
                }

            }

            // While waiting with the route shown, remaining distance and time keep their previous
            // values.
            boolean updatePathInfo = mOrderStatus != 2
                    || !mShowRouteWaiting;
            if (updatePathInfo) {
                mRemainDistance = naviPath.getAllLength();
                mRemainTime = naviPath.getAllTime();
                mRouteData.c(mRemainDistance);
                mRouteData.d(mRemainTime);
            }

            if (mMap != null) {
                // The overlay is built here if a map was set before any order or route.
                if (mOverlay == null) {
                    LatLng start = null;
                    if (mStartPoi != null) {
                        start = mStartPoi.getCoordinate();
                    }

                    LatLng endPoi = null;
                    if (mEndPoi != null) {
                        endPoi = mEndPoi.getCoordinate();

                    }
                    mOverlay = new zo(mContext, mMap, mOverlayOptions,
                            start, endPoi, mNaviEventListener, true);
                }

                mOverlay.a(mRouteData, true, mShowRouteWaiting, mArrived);
                if (abo.a) {
                    xp.a(abo.b,
                            "drawRoute " + mOrderStatus + " isRouteUpdate true",
                            true);
                }

                if (abo.a) {
                    abo.b("DriverRouteManager  drawRoutes coords finish");
                }

                if (mWayPointManager != null) {
                    mOverlay.c(mWayPointManager.b());
                }
            }
        } catch (Throwable e) {

            e.printStackTrace();
            vw.c(e, DriverRouteManager.class.getSimpleName(),
                    "drawRoutes");
            if (abo.a) {
                abo.b("DriverRouteManager  drawRoutes error :" + e.getMessage());
            }
        }
    }

    // 多途径点时的时间切换
    private void updateWayPointProgress(AMapNaviPath naviPath,
                                        List<LatLng> coords) {
        try {
            // The last coordinate index: 120 coordinates give 119. It is given to mLastWayPoint
            // together with the path's full length and time.
            int pathPointExtent = coords.size() - 1;
            int[] wayPointIndex = naviPath.getWayPointIndex();
            // Paths without engine-supplied indexes fall back to nearest-point matching of user
            // start and end points.
            if (wayPointIndex == null) {
                wayPointIndex = buildWayPointIndexes();
            }

            if (mLastWayPoint != null) {
                mLastWayPoint.d(pathPointExtent);
                mLastWayPoint.c(naviPath.getAllLength());
                mLastWayPoint.b(naviPath.getAllTime());
            }

            if (mWayPointManager != null) {
                mWayPointManager.a(naviPath, wayPointIndex);
            }

            // 按第一段子路计算，步骤序号传入0
            AMapNaviStep curStep = naviPath.getSteps().get(0);
            int stepRetainTime = curStep.getTime();
            updateStepProgress(0, stepRetainTime, curStep.getLength());
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Hands step progress to the way point manager. For order type 1, the first remaining way
     * point's distance and time then become the figures stored and reported.
     */
    private void updateStepProgress(int curStep, int stepRetainTime,
                                    int stepRetainDistance) {
        if (mWayPointManager != null) {
            mWayPointManager.a(mNavi, curStep, stepRetainTime,
                    stepRetainDistance);

            List<zh> wayPoints = mWayPointManager.b();
            if (wayPoints.size() > 0 && mOrderType == 1) {
                zh point = wayPoints.get(0);
                mRemainDistance = point.d();
                mRemainTime = point.c();
                mRouteData.c(mRemainDistance);
                mRouteData.d(mRemainTime);
            }
        }
    }

    /**
     * 处理目的地更新
     */
    private boolean handleOrderUpdate(abi orderUpdateInfo) {
        // A destination push is accepted only if its e timestamp parses to a value newer than the
        // last accepted one, and the last coordinate of c becomes the new end. With a last stamp
        // of 100, a push stamped 100 is ignored and one stamped 101 with three points uses the
        // third. It reports 1005 and returns true so the caller recalculates.
        long serverTimestamp = Long.parseLong(orderUpdateInfo.e);
        if (serverTimestamp <= mLastOrderTimestamp) {
            return false;
        }

        List<LatLng> destinationData = orderUpdateInfo.c;
        LatLng destinationPoint = null;
        int size = destinationData == null ? 0 : destinationData.size();
        if (destinationData != null && size > 0) {
            destinationPoint = destinationData.get(size - 1);
        }

        if (destinationPoint != null) {
            mEndPoi = new Poi(null, destinationPoint, null);
            mLastOrderTimestamp = serverTimestamp;
            mPendingDestination = true;

            if (mRouteCallback != null) {
                try {
                    mRouteCallback.onError(1005,
                            SCTXConfig
                                    .getErrorDetail(1005));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            return true;
        }

        return false;
    }

    /**
     * True when there are no users, when no user matches the way point's user id, or when the
     * matching user's c() is 0. False only for a matching user with a nonzero c().
     */
    private boolean canSelectWayPoint(zh wayPoint) {
        if (mUserInfos == null || mUserInfos.size() == 0) {
            return true;
        }

        for (zg userInfo : mUserInfos) {
            if (userInfo.getUserId().equals(wayPoint.getUserId())) {
                if (userInfo.c() == 0) {
                    return true;
                }
                return false;
            }
        }
        return true;
    }

    // 定位更新时，按间隔更新地图上的位置，同时发给服务器
    private void onLocationChange(float bearing, LatLng location) {
        // Ignores fixes with a zero coordinate and fixes equal to mRouteData.d() with the same
        // bearing as e(). After those checks the bearing is always stored, but the position,
        // redraw and upload happen once per interval: 3000 ms within 20 s of a route change, else
        // mUploadInterval. With a route change at 0 and the last handling at 1500, a fix at 5000
        // passes (3500 ≥ 3000).
        try {
            if (location.latitude == 0 || location.longitude == 0) {
                return;
            }
            if (mRouteData == null) {
                mRouteData = new ze();
            }
            if (location.equals(mRouteData.d()) && bearing == mRouteData.e()) {
                return;
            }

            mRouteData.a(bearing);
            long ultimateTimestamp = System.currentTimeMillis();

            int uploadInterval = mUploadInterval;
            if (ultimateTimestamp - mLastRouteChangeTime < 20000) {
                // 路线更新后的前20秒，每3秒上传一次
                uploadInterval = 3000;
            }

            if ((ultimateTimestamp - mLastLocationUpdateTime) >= uploadInterval) {
                mRouteData.a(location);

                // 更新地图
                if (mMap != null && mOverlay != null) {
                    mOverlay.a(mRouteData, false,
                            mShowRouteWaiting, mArrived);

                    if (abo.a) {
                        xp.a(abo.b,
                                "drawRoute orderStatus" + mOrderStatus
                                        + " isRouteUpdate false", true);
                    }

                }
                // 发给服务器
                sendRouteMessage(UPLOADPOINT, 0);
                // Takes a fresh clock reading rather than ultimateTimestamp, so the drawing time
                // counts toward the next interval.
                mLastLocationUpdateTime = System.currentTimeMillis();
            }
        } catch (Throwable e) {
            vw.c(e, DriverRouteManager.class.getSimpleName(),
                    "onLocationChange");
        }
    }

    /**
     * Accepts a way point push newer than the last one. It stamps the timestamp and marks the list
     * as server-owned before comparing, so a push that abp.a finds equal to the remaining list
     * still updates both and returns false. Otherwise it replaces the points and reports 1004.
     */
    private boolean handleWayPointData(abi orderUpdateInfo) {
        long serverTimestamp = Long.parseLong(orderUpdateInfo.d);
        if (serverTimestamp <= mLastWayPointTimestamp) {
            return false;
        }

        List<LatLng> wayPointsData = orderUpdateInfo.b;
        if (mWayPointManager != null) {
            mUserWayPointsSet = 0;
            mLastWayPointTimestamp = serverTimestamp;
            if (abp.a(wayPointsData,
                    mWayPointManager.e())) {
                return false;
            }
            mWayPointManager.b(wayPointsData);
        }

        if (mRouteCallback != null) {
            try {
                mRouteCallback.onError(1004,
                        SCTXConfig
                                .getErrorDetail(1004));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Rebuilds all way points from the list under the instance lock. It clears the manager, groups
     * points per user id, keeps the last point out of the manager as mLastWayPoint and the new
     * end, and picks the first point as the new start while that is pending. Users are stored in
     * HashMap order, not list order.
     */
    private void updateWayPoints(List<WayPointInfo> wayPointsData) {
        try {
            if (wayPointsData == null || wayPointsData.size() == 0) {
                return;
            }
            synchronized (this) {
                if (mUserInfos == null) {
                    mUserInfos = new ArrayList<zg>();
                }

                if (mWayPointManager != null) {
                    mWayPointManager.a();
                }

                Map<String, zg> tempInfos = new HashMap<String, zg>();
                int size = wayPointsData.size();
                for (int i = 0; i < size; i++) {
                    WayPointInfo pointInfo = wayPointsData.get(i);

                    if (pointInfo == null) {
                        continue;
                    }
                    zg userInfo = tempInfos.get(pointInfo.getUserId());
                    if (userInfo == null) {
                        userInfo = new zg();
                        userInfo.setUserId(pointInfo.getUserId());
                        tempInfos.put(pointInfo.getUserId(), userInfo);
                    }

                    zh wayPoint = new zh(
                            pointInfo, i);
                    // Only the first point of a list with at least two entries, and only with type
                    // 0, can become mFirstWayPoint.
                    if (i == 0 && size >= 2) {
                        if (wayPoint.getType() == 0) {
                            if (mFirstWayPointPending && (mFirstWayPoint == null || canSelectWayPoint(mFirstWayPoint))) {
                                mFirstWayPoint = wayPoint;
                                mFirstWayPoint.b(true);
                            }

                            if (mFirstWayPoint != null
                                    && mFirstWayPoint.getUserId().equals(userInfo.getUserId())) {
                                if (userInfo.c() == 0) {
                                    wayPoint.b(true);
                                }
                            }
                        }

                    }

                    // The last entry always becomes the end, even for a one-element list.
                    if (i == wayPointsData.size() - 1) {
                        mLastWayPoint = wayPoint;
                        mLastWayPoint.a(true);
                        LatLng position = mLastWayPoint.getPosition();
                        mEndPoi = new Poi(null, position, null);
                        if (mOverlay != null) {
                            mOverlay.b(position);
                        }
                    } else if (mWayPointManager != null) {
                        mWayPointManager.a(wayPoint);
                    }

                    if (wayPoint.getType() == 1) {
                        userInfo.b(wayPoint);
                        if (userInfo.a() == null) {
                            userInfo.a(1);
                        }
                    } else {
                        userInfo.a(wayPoint);
                    }

                }
                mUserInfos.clear();
                mUserInfos.addAll(tempInfos.values());

                // The start moves to the first way point once; clearing the flag set by
                // applyOrderProperty keeps later lists from moving it again.
                if (mFirstWayPointPending && mFirstWayPoint != null) {
                    mFirstWayPointPending = false;
                    LatLng position = mFirstWayPoint.getPosition();
                    mStartPoi = new Poi(null, position,
                            null);
                    if (mOverlay != null) {
                        mOverlay.a(position);
                    }
                }

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears the passed trace first. In status 3, with passed-trace drawing on and an
     * OrderProperty set, it asks the uploader for the order's track on the update thread and trims
     * that track at the point nearest the new route's start. It reads the first two route
     * coordinates.
     */
    private void updatePassedTrace(AMapNaviPath naviPath, long updateTimestamp) {
        mRouteData.b(null);

        if (mOrderStatus == 3 && mOverlayOptions.isDrawPassedTrace()) {
            OrderProperty order = mOrderProperty;
            if (order != null) {

                try {
                    aaz response = mTrackUploader.a(
                            mOrderId, order.getServiceId(),
                            resolveServiceStartTime(), updateTimestamp);
                    if (response != null && response.b != null
                            && response.b.size() > 0) {
                        aau trackPoints = response.b
                                .get(0);
                        if (trackPoints.f != null
                                && trackPoints.f.size() > 0) {
                            List<LatLng> points = abp.c(
                                    trackPoints.f);
                            NaviLatLng start = naviPath.getCoordList().get(0);
                            NaviLatLng end = naviPath.getCoordList().get(1);
                            LatLng startLL = new LatLng(start.getLatitude(),
                                    start.getLongitude());
                            Pair<Integer, LatLng> shortestDistancePoint = SpatialRelationUtil
                                    .calShortestDistancePoint(
                                            points,
                                            startLL,
                                            abp
                                                    .a(
                                                            startLL,
                                                            new LatLng(
                                                                    end.getLatitude(),
                                                                    end.getLongitude())),
                                            2.0);
                            if (shortestDistancePoint != null) {
                                // This keeps the track points up to and including the one nearest
                                // the route start. For example, nearest index 5 gives subList(0,
                                // 6), which is points 0 to 5. With 10 points and nearest index 9,
                                // the value 10 is capped at 10, so points 0 to 9 are kept.
                                int truncPosition = shortestDistancePoint.first + 1;
                                if (truncPosition > points.size()) {
                                    truncPosition = points.size();
                                }
                                mRouteData.b(points.subList(0,
                                        truncPosition));
                            } else {
                                mRouteData.b(points);

                            }

                        }
                    }

                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Builds one aas request. Order id and status are always included; route points only when
     * canUploadRoute is true and the order is not waiting with the route shown; traffic when
     * canUploadRoute, or needTraffic on a non-direct route. Upload calls need not come from the
     * update thread, as onLocationChange posts UPLOADPOINT instead of calling here.
     */
    private void uploadTrack(boolean needLocation, boolean needTraffic) {

        try {
            // Also rejects the literal string "null" as an order id.
            if (TextUtils.isEmpty(mOrderId) || "null".equals(mOrderId)) {
                return;
            }

            // With mUploadPending set, (true, false) sends no route and no traffic, and (true,
            // true) sends traffic only on a non-direct route. (false, true) always sends both.
            boolean canUploadRoute = !(mUploadPending && needLocation);
            boolean isNavingOrder = mOrderStatus != 2
                    || !mShowRouteWaiting;

            aas request = new aas();
            request.a = mOrderId;
            request.m = mOrderStatus;
            if (canUploadRoute && isNavingOrder) {
                request.b = mRouteData.a();
                request.n = mRouteData.m();
                request.h = mRouteData
                        .f() != 0 ? String.valueOf(mRouteData.f()) : null;

                if (abo.a && request.b != null) {
                    StringBuilder sb = new StringBuilder();
                    for (LatLng point : request.b) {
                        sb.append(point.latitude);
                        sb.append(",");
                        sb.append(point.longitude);
                        sb.append(";");
                    }
                    xp.a(abo.b, "Route:"
                            + sb.toString(), true);
                }

                if (abo.a && request.b != null) {
                    abo.b("DriverRouteManager  uploadRoute point size:" + request.b.size());
                }

            }

            // 直达路线时，路况只随位置一同上报
            boolean reportTraffic =
                    canUploadRoute || (needTraffic && !mDirectRoute);

            if (reportTraffic) {

                if (mRouteData.c() != null && mRouteData.c().size() > 0) {
                    request.k = abp.b(mRouteData.c());
                }

                if (abo.a && request.k != null) {
                    xp.a(abo.b, "Traffic:"
                            + request.k, true);
                }

                if (abo.a && request.k != null) {
                    abo.b("DriverRouteManager  uploadTraffic: " + request.k);
                }

            }

            if (mOrderType == 1) {
                if (mUserInfos != null && mUserInfos.size() > 0) {
                    request.l = abp.d(mUserInfos);

                    if (abo.a && request.l != null) {
                        xp.a(abo.b, "userInfos:"
                                + request.l, true);
                    }
                }
            } else {
                List<zh> wayPoints = null;
                if (mWayPointManager != null) {
                    wayPoints = mWayPointManager.b();
                }
                // Type 0 sends way point info when way points exist or after a route change, with
                // mEndPoi as end.
                if ((wayPoints != null && wayPoints.size() > 0) || mRouteChanged) {
                    zi orderWayPointInfo = new zi();
                    orderWayPointInfo.a(wayPoints);
                    LatLng endPoint = null;
                    if (mEndPoi != null) {
                        endPoint = mEndPoi.getCoordinate();
                    }
                    orderWayPointInfo.a(endPoint);
                    request.l = abp.a(orderWayPointInfo);
                    if (abo.a) {
                        xp.a(abo.b, "userInfos:" + request.l, true);
                    }

                }
            }

            request.c = mRouteData.d();
            request.d = mRouteData.e();
            request.e = mUploadSequence;
            request.f = mRouteData.j();
            request.g = mRouteData.k();

            aaq fieldObjectRequest = new aaq(request);

            if (abo.a && request.c != null) {
                String msg = "upload driver position : "
                        + request.c.latitude + ","
                        + request.c.longitude;
                xp.a(abo.b, msg, true);
            }

            if (abo.a && request.c != null) {
                abo.b("DriverRouteManager  uploadPosition: " + request.c.toString());
            }

            // Sets the flag even when waiting with the route shown, where no route points were
            // included.
            boolean uploaded = mTrackUploader.a(fieldObjectRequest);
            if (uploaded && canUploadRoute) {
                mUploadPending = true;
            }

        } catch (Throwable e) {
            vw.c(e, DriverRouteManager.class.getSimpleName(),
                    "updateTrack");
        }
    }

    /**
     * Reselects the route id from the error response, which restarts navigation outside status 2.
     * It tells the callback with code 1010 and the id, then reports code 3001 with that id back
     * through the uploader.
     */
    private void handleSelectRouteError(Object obj) {
        aak response = (aak) obj;

        if (response != null) {
            long errorNaviId = response.b();
            selectRoute(response.b());

            DriverRouteCallback callback = mRouteCallback;
            if (callback != null) {
                callback.onError(1010,
                        SCTXConfig.getErrorDetail(1010)
                                + ":" + errorNaviId);
            }
            // 上报导航id error
            if (mTrackUploader != null) {
                String failMsg = aai.a(errorNaviId,
                        response.c(), 1,
                        3001,
                        SCTXConfig.getErrorDetail(3001));

                mTrackUploader.b(failMsg, 0);
            }
        }
    }

    /**
     * Only arg1 10000 or 0 with an object is parsed. The way point part and the destination part
     * are handled independently, and either can request recalculation. A pending start forces one
     * recalculation even for other pushes.
     */
    private void handleRouteDataPush(Object obj, int arg1, String msg) {

        boolean routeChanged = false;
        if ((arg1 == 10000 || arg1 == 0) && obj != null) {
            abi orderUpdateInfo = (abi) obj;

            if (orderUpdateInfo != null) {
                // 途径点更新
                if (!TextUtils.isEmpty(orderUpdateInfo.b())) {
                    routeChanged |= handleWayPointData(orderUpdateInfo);

                }

                // 目的地更新
                if (!TextUtils.isEmpty(orderUpdateInfo.a())) {
                    routeChanged |= handleOrderUpdate(orderUpdateInfo);

                }
            }
        }
        // 路线更新后，需要重新算路
        if (routeChanged || mPendingStart) {
            sendRouteMessage(UPDATEROUTE, 200);
            if (mPendingStart) mPendingStart = false;

        }
    }

    /**
     * A response that does not return early restores the configured upload interval (10000 without
     * options), resets the failure count, and delays the next throttled location handling by one
     * interval. It then forwards what and msg to onError, success codes included.
     */
    private void onResponse(Object obj, int arg1, int what, String msg) {
        try {
            if (what != 0
                    && arg1 == 20002) {
                mUploadFailCount++;
                if (mUploadFailCount >= 10) {
                    mUploadInterval = 60000;
                    mUploadFailCount = 0;
                    if (mRouteCallback != null) {
                        mRouteCallback.onError(1000,
                                SCTXConfig
                                        .getErrorDetail(1000));
                    }
                    return;
                }
            }
            mUploadInterval = mOverlayOptions != null ? mOverlayOptions.getIntervalUploadDriverPosition() :
                    10000;
            mUploadFailCount = 0;
            mLastLocationUpdateTime = System.currentTimeMillis();

            if (abo.a) {
                xp.a(abo.b, "resultCode is " + what + "; message is "
                        + msg, true);
            }

            if (mRouteCallback != null) {
                mRouteCallback.onError(what, msg);
            }
        } catch (Throwable e) {
            vw.c(e, DriverRouteManager.class.getSimpleName(),
                    "onResponse");
        }
    }

    private void sendRouteMessage(int message, long delay) {
        sendRouteMessageWithArg(message, delay, 0);
    }

    /**
     * Replaces rather than queues: a pending message with the same code is removed first, so three
     * UPDATEROUTE posts within 100 ms give one calculation, 100 ms after the last post. The other
     * codes are unaffected.
     */
    private void sendRouteMessageWithArg(int what, long delay, int arg1) {

        if (mUpdateHandler == null) {
            return;
        }

        mUpdateHandler.removeMessages(what);
        Message message = mUpdateHandler.obtainMessage();
        message.what = what;
        message.arg1 = arg1;
        mUpdateHandler.sendMessageDelayed(message, delay);
    }

    /**
     * The no-argument Handler constructor binds to the looper of the thread that constructs the
     * manager. Its two messages toggle mLocationReady.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mLocationHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    mLocationReady = false;
                    break;
                case 1:
                    mLocationReady = true;
                    break;
            }
        }

    };

    /**
     * Custom location source, registered by applyOrderProperty and removed at status 4; fixes in
     * status 0 are ignored.
     */
    private zn.a_2 mLocationListener = new zn.a_2() {

        @Override
        public void a(Inner_3dMap_location location) {

            if (location == null) {
                return;
            }
            if (mOrderStatus == 0) {
                return;
            }
            LatLng locationLatLng = new LatLng(location.getLatitude(),
                    location.getLongitude());

            // Only accuracy below 50 feeds the map and uploads; 30 passes and 50 does not.
            boolean isAccuracyGood = location.getAccuracy() < 50;
            if (mLocationReady && isAccuracyGood) {
                onLocationChange(location.getBearing(), locationLatLng);
            }
            // 已到达时，根据当前位置与到达位置判断是否重新算路
            if (mArrived
                    && (mOrderStatus == 1 || mOrderStatus == 3)) {

                if (zl.a(locationLatLng,
                        location.getLocationType(), mArrivalLocation, 200)) {
                    sendRouteMessage(UPDATEROUTE, 100);
                }
            }
            // 上传司机自定义位置
            if (mUploadDriverPosition && mTrackUploader != null && mOrderStatus == 3) {

                // Sends raw fixes at most once per interval: with 5000 ms, fixes at 0, 3000 and
                // 6000 send at 0 and 6000.
                long intervalLocation = 5000;
                if (mOverlayOptions != null) {
                    intervalLocation = mOverlayOptions
                            .getIntervalUploadDriverPositionByVDC();
                }
                long currentTimeMillis = System.currentTimeMillis();
                if ((currentTimeMillis - mLastUploadTime) >= intervalLocation) {
                    mTrackUploader.a(location);
                    mLastUploadTime = currentTimeMillis;
                }

            }

        }

    };

    /**
     * Type 1 orders only. It removes the first way point that matches the user and type from the
     * list returned by mWayPointManager.b(), then drops the user for type 1 or calls a(1) on it
     * otherwise. A recalculation is queued even when nothing matched.
     */
    public void changeUserStatus(String userId, int type) {
        try {
            if (TextUtils.isEmpty(userId)) {
                return;
            }
            if (mOrderType != 1) {
                return;
            }

            List<zh> wayPoints = null;
            if (mWayPointManager != null) {
                wayPoints = mWayPointManager.b();
            }
            if (wayPoints != null && wayPoints.size() > 0) {
                int wayPointIndex = -1;
                for (int i = 0; i < wayPoints.size(); i++) {
                    zh wayPoint = wayPoints.get(i);
                    if (userId.equals(wayPoint.getUserId())
                            && wayPoint.getType() == type) {
                        wayPointIndex = i;
                        break;
                    }
                }

                if (wayPointIndex > -1) {
                    wayPoints.remove(wayPointIndex);
                    if (mUserInfos != null && mUserInfos.size() > 0) {
                        for (int i = 0; i < mUserInfos.size(); i++) {
                            zg user = mUserInfos.get(i);
                            if (userId.equals(user.getUserId())) {
                                if (type == 1) {
                                    mUserInfos.remove(user);
                                } else {
                                    user.a(1);
                                }

                                break;
                            }
                        }
                    }
                }
            }
            sendRouteMessage(UPDATEROUTE, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Options for startNavi. Defaults: traffic off, built-in voice off, calculation on entering
     * the page.
     */
    public static class NaviParams {

        boolean trafficEnable = false;
        private boolean multipleRouteMode = true;
        boolean useInnerVoice = false;
        boolean needCalculateRoute = true;

        public boolean isMultipleRouteNaviMode() {
            return multipleRouteMode;
        }

        public boolean isNeedCalculateRoute() {
            return needCalculateRoute;
        }

        public boolean isTrafficEnable() {
            return trafficEnable;
        }

        public boolean isUseInnerVoice() {
            return useInnerVoice;
        }

        public void setMultipleRouteNaviMode(boolean multipleRouteMode) {
            this.multipleRouteMode = multipleRouteMode;
        }

        public void setNeedCalculateRoute(boolean needCalculateRoute) {
            this.needCalculateRoute = needCalculateRoute;
        }

        public void setTrafficEnable(boolean trafficEnable) {
            this.trafficEnable = trafficEnable;
        }

        public void setUseInnerVoice(boolean useInnerVoice) {
            this.useInnerVoice = useInnerVoice;
        }

    }

    /**
     * Property, type and id are stored before validation, so a blank id still overwrites them
     * before the exception. Type 0 sets up the overlay, mFirstWayPointPending lets the next way
     * point list move the start, and custom location updates start.
     */
    private void applyOrderProperty(OrderProperty orderProperty) throws AMapException {
        mOrderProperty = orderProperty;
        mOrderType = orderProperty.getOrderType();
        mOrderId = orderProperty.getOrderId();
        if (TextUtils.isEmpty(mOrderId)) {
            throw new AMapException("订单ID为空");
        }

        try {
            if (mOrderType == 0) {
                initOverlay();
            }

            mFirstWayPointPending = true;
            if (mRouteData != null) {
                mRouteData.e(orderProperty.getOrderType());
            }

            if (mTrackUploader != null) {
                mTrackUploader.a(mOrderProperty);
                mTrackUploader.a(mOrderId, 1);
            }

            startLocationUpdates();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Marks the route changed, then creates the overlay or moves its start and end to the current
     * POIs. Without a map nothing is drawn, but the flag is still set.
     */
    private void initOverlay() {
        if (abo.a) {
            abo.b("DriverRouteManager  setOrderProperty  orderid:" + mOrderId);
        }
        mRouteChanged = true;
        LatLng start = null;
        if (mStartPoi != null) {
            start = mStartPoi.getCoordinate();
        }

        LatLng end = null;
        if (mEndPoi != null) {
            end = mEndPoi.getCoordinate();
        }

        if (mMap != null) {
            if (mOverlay == null) {
                mOverlay = new zo(mContext, mMap, mOverlayOptions,
                        start, end, mNaviEventListener, true);
            } else {
                mOverlay.a(start);
                mOverlay.b(end);
            }
        }
    }

    public void updateInfoWindow(float f, long t, float distance) {

    }

}
