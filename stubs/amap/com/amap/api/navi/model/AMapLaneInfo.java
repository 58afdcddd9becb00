/*
 * Stand-in for AMap's navigation SDK (com.amap.api.navi.model.AMapLaneInfo): the lanes at a junction,
 * handed to AMapNaviListener; the app never reads it.
 */
package com.amap.api.navi.model;

public class AMapLaneInfo {
}
