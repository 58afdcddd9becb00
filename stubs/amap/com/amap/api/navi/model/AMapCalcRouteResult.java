/*
 * Stand-in for AMap's navigation SDK (com.amap.api.navi.model.AMapCalcRouteResult): the outcome of a route calculation,
 * handed to AMapNaviListener; the app never reads it.
 */
package com.amap.api.navi.model;

public class AMapCalcRouteResult {
}
