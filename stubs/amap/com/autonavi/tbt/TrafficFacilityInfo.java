/*
 * Stand-in for AMap's navigation SDK (com.autonavi.tbt.TrafficFacilityInfo): the older form of a
 * traffic facility on the route, handed to AMapNaviListener; the app never reads it.
 */
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}
