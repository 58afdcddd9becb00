/*
 * Stand-in for AMap's navigation SDK (com.amap.api.navi.model.AMapNaviCameraInfo): a traffic camera on the route,
 * handed to AMapNaviListener; the app never reads it.
 */
package com.amap.api.navi.model;

public class AMapNaviCameraInfo {
}
