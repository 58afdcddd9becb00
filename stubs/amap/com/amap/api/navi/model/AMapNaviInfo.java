/*
 * Stand-in for AMap's navigation SDK (com.amap.api.navi.model.AMapNaviInfo): the older form of the guidance state,
 * handed to AMapNaviListener; the app never reads it.
 */
package com.amap.api.navi.model;

public class AMapNaviInfo {
}
