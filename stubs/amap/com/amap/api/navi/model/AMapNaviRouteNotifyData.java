/*
 * Stand-in for AMap's navigation SDK (com.amap.api.navi.model.AMapNaviRouteNotifyData): a notice about the route,
 * handed to AMapNaviListener; the app never reads it.
 */
package com.amap.api.navi.model;

public class AMapNaviRouteNotifyData {
}
