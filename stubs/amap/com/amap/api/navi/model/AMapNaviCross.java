/*
 * Stand-in for AMap's navigation SDK (com.amap.api.navi.model.AMapNaviCross): a junction picture,
 * handed to AMapNaviListener; the app never reads it.
 */
package com.amap.api.navi.model;

public class AMapNaviCross {
}
