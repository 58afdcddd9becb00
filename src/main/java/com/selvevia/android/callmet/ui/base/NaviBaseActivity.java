/*
 * Drive-navigation screen that registers as a listener on the shared AMapNavi instance, requests a
 * drive route from one start point to one end point read from its launch intent, and starts GPS
 * navigation once the route is calculated. Most other navigation and navigation-view callbacks are
 * empty. Cancelling navigation finishes the screen, and onDestroy stops navigation and detaches
 * the listener, releasing the shared instance only when the intent asks for it.
 */
package com.selvevia.android.callmet.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.autonavi.tbt.TrafficFacilityInfo;

import java.util.Collections;

@Deprecated
public class NaviBaseActivity extends Activity implements AMapNaviListener, AMapNaviViewListener {

    /**
     * The application-wide navigator from onCreate; every route and navigation call in this
     * activity goes through it.
     */
    private AMapNavi mAMapNavi;

    /** Asks for the drive route between the points that CommonUtils.startNavigation hands over. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Using the application context keeps the shared navigator from holding on to this
        // activity.
        mAMapNavi = AMapNavi.getInstance(getApplicationContext());
        // The listener is added before the route request, so the route result comes back to this
        // activity.
        mAMapNavi.addAMapNaviListener(this);
        Intent intent = getIntent();
        // Missing extras default to 0, which gives a point at latitude 0, longitude 0. null means
        // no waypoints, and 0 is passed as the route strategy.
        mAMapNavi.calculateDriveRoute(
                Collections.singletonList(new NaviLatLng(intent.getDoubleExtra("sLatitude", 0), intent.getDoubleExtra("sLongitude", 0))),
                Collections.singletonList(new NaviLatLng(intent.getDoubleExtra("eLatitude", 0), intent.getDoubleExtra("eLongitude", 0))),
                null, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Navigation is stopped and this listener removed, so the destroyed activity gets no
        // further callbacks even when the instance lives on.
        mAMapNavi.stopNavi();
        mAMapNavi.removeAMapNaviListener(this);
        // The shared instance is released only when destroy_navi_flag is true; by default it stays
        // alive for later screens.
        if (getIntent().getBooleanExtra("destroy_navi_flag", false)) mAMapNavi.destroy();
    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfoUpdate) {

    }

    /**
     * A failed route is ignored, so navigation never starts and the screen remains open.
     */
    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult result) {

    }

    @Override
    @Deprecated
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

    }

    /**
     * 偏航后重新计算路线回调
     */
    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross){

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos){

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i){

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos){

    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross){

    }

    @Override
    public void hideModeCross() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1){

    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo){

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void notifyParallelRoad(int i) {

        if (i == 0) {

            return;

        }

    }

    @Override
    public void onCalculateRouteFailure(int errorCode) {

    }

    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onInitNaviSuccess() {

    }

    @Override
    public void onStartNavi(int type) {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation){

    }

    @Override
    public void onGetNavigationText(int i, String s){

    }

    @Override
    public void onGetNavigationText(String s){

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    /**
     * 导航到达目的地时的回调接口
     */

    @Override
    public void onArriveDestination() {

    }

    /**
     * 到达途径点时的回调接口
     */
    @Override
    public void onArrivedWayPoint(int wayID) {

    }

    @Override
    public void onPlayRing(int type) {

    }

    /**
     * 导航页面加载完成
     */

    @Override
    public void onNaviViewLoaded() {
        // Only logs when the navigation view finishes loading.
        Log.d("navi", "导航页面加载成功");
        Log.d("navi", "请不要使用AMapNaviView.getMap().setOnMapLoadedListener();会overwrite导航SDK内部画线逻辑");
    }

    @Override
    public void onNaviMapMode(int i) {

    }

    /**
     * 导航界面“转向”按钮点击回调
     */
    @Override
    public void onNaviTurnClick() {

    }

    /**
     * 导航界面“下一个道路”按钮点击回调
     */
    @Override
    public void onNextRoadClick() {

    }

    /**
     * 导航界面“全览”按钮点击回调
     */
    @Override
    public void onScanViewButtonClick() {

    }

    /**
     * 导航界面“锁地图”回调
     * isLock：是否锁定地图
     */
    @Override
    public void onLockMap(boolean isLock) {

    }

    /**
     * 导航界面点击返回回调
     */

    @Override
    public boolean onNaviBackClick() {
        return false;
    }

    /**
     * 地图切换回调
     */

    @Override
    public void onMapTypeChanged(int type) {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData){

    }

    @Override
    public void onNaviCancel() {
        // Closing the screen here also runs the cleanup in onDestroy.
        finish();

    }

    /**
     * 导航界面设置按钮点击回调
     */

    @Override
    public void onNaviSetting() {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo){

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat){

    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult){
        // Route success starts real GPS guidance rather than simulated guidance.
        mAMapNavi.startNavi(NaviType.GPS);
    }

    /**
     * This int[] overload does nothing, so navigation starts only from the AMapCalcRouteResult
     * overload.
     */
    @Override
    public void onCalculateRouteSuccess(int[] routeIds){

    }

    @Override
    public void onNaviViewShowMode(int i){

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos){

    }
}
