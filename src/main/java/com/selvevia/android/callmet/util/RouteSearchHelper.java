/*
 * Starts an asynchronous AMap drive-route calculation between two points and delivers the result
 * to a DriveRouteCallback through a DriveRouteListener.
 */
package com.selvevia.android.callmet.util;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;

import base.core.app.api.listener.DriveRouteCallback;

public class RouteSearchHelper {

    public static void searchDriveRoute(Context context, LatLonPoint from, LatLonPoint to,
            DriveRouteCallback callback) {
        // A new RouteSearch and listener are made per call, so concurrent searches never share a
        // callback.
        RouteSearch routeSearch = new RouteSearch(context);
        routeSearch.setRouteSearchListener(new DriveRouteListener(callback));
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(from, to);
        // 驾车模式
        int mode = 2;
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode, null,
                null, null);// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        // The route arrives later on DriveRouteListener.onDriveRouteSearched, which forwards it to
        // callback.
        routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
    }

}
