/*
 * Stand-in for AMap's navigation SDK (com.amap.api.navi.model.AMapNaviLocation): a position of the navigation engine,
 * handed to AMapNaviListener; the app never reads it.
 */
package com.amap.api.navi.model;

public class AMapNaviLocation {
}
