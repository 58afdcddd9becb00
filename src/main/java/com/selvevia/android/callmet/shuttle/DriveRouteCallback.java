/*
 * Turns a driving-route search for an order into the distance sent when the order is ended. It
 * finds the shortest and longest returned paths using PhoneBindDialogs.DistanceComparator, clamps
 * the order's own distance between them, and passes the order id and the result to the panel's
 * submitEndOrder. A null result or a failed search submits nothing.
 */
package com.selvevia.android.callmet.shuttle;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.selvevia.android.callmet.bean.OrderInfo;


import java.util.Collections;
import java.util.List;

class DriveRouteCallback implements base.core.app.api.listener.DriveRouteCallback {

    final ShuttleOrderPanel owner;

    final OrderInfo order;

    DriveRouteCallback(ShuttleOrderPanel panel, OrderInfo orderInfo) {
        this.owner = panel;
        this.order = orderInfo;
    }

    // clamps the order's distance into the range of the shortest and longest route
    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {
        if (driveRouteResult != null && rCode == AMapException.CODE_AMAP_SUCCESS) {
            List<DrivePath> paths = driveRouteResult.getPaths();
            DrivePath drivePath = Collections.min(paths, new PhoneBindDialogs.DistanceComparator());
            DrivePath drivePath2 = Collections.max(paths, new PhoneBindDialogs.DistanceComparator());
            int distance = (int) drivePath.getDistance();
            int distance2 = (int) drivePath2.getDistance();
            int distance3 = this.order.getDistance();
            // Worked example with paths of 5000 m and 8000 m: a recorded 3000 becomes 5000, 6000
            // stays 6000, and 9000 becomes 8000.
            if (distance3 < distance) {
                distance2 = distance;
            } else if (distance3 <= distance2) {
                distance2 = distance3;
            }
            this.owner.submitEndOrder(this.order.getId(), distance2);
        }
    }
}
