/*
 * Handles a driving-route search for the service detail screen. It finds the shortest and longest
 * planned paths, moves the order's recorded distance into that range, shows the result and asks
 * the activity to calculate the fee for it. A null result or a non-success error code does
 * nothing.
 */
package com.selvevia.android.callmet.ui.activity;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.selvevia.android.callmet.bean.OrderInfo;
import com.selvevia.android.callmet.util.CommonUtils;

import java.util.Collections;
import java.util.List;


/**
 * 路径规划
 */
class DriveRouteCallback implements base.core.app.api.listener.DriveRouteCallback {
    final ServiceDetailActivity activity;
    final OrderInfo orderInfo;

    DriveRouteCallback(ServiceDetailActivity activity, OrderInfo orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        if (result != null && errorCode == AMapException.CODE_AMAP_SUCCESS) {

            int lowDistance;
            int highDistance;
            List<DrivePath> paths = result.getPaths();
            // Both min and max use the activity's DrivePathComparator. Collections.min and max
            // throw NoSuchElementException on an empty path list, and the int casts drop any
            // fractional part.
            DrivePath lowDistancePath = Collections.min(paths, activity.new DrivePathComparator());
            lowDistance = (int) lowDistancePath.getDistance();
            DrivePath highDistancePath = Collections.max(paths, activity.new DrivePathComparator());
            highDistance = (int) highDistancePath.getDistance();

            // keep the order distance within the planned routes' range
            int distance = orderInfo.getDistance();
            // Example: with paths of 3200 and 4100, an order distance of 2500 becomes 3200, 5000
            // becomes 4100, and 3500 is kept unchanged.
            if (distance < lowDistance) {
                distance = lowDistance;
            } else if (distance > highDistance) {
                distance = highDistance;
            }

            activity.serviceDesc1.setText(CommonUtils.formatDistance(distance));
            activity.calculateFee(activity.orderId, activity.type, distance);
        }
    }
}
