/*
 * Stand-in for AMap's navigation SDK (com.amap.api.navi.model.AimLessModeStat): statistics while cruising,
 * handed to AMapNaviListener; the app never reads it.
 */
package com.amap.api.navi.model;

public class AimLessModeStat {
}
