/*
 * Turns a driving route search result into a total distance. Only when the error code equals 1000
 * and a result exists does it take the first path's distance and add the fixed offset. It then
 * shows the total in a toast, stores it as "distance" in the given preferences and passes it to
 * the owner's task callback if one is set.
 */
package com.selvevia.android.callmet.express.push.service;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;

import lib.core.base.common.callback.DistanceCallback;
import base.core.app.api.listener.DriveRouteCallback;

import java.util.List;

class RouteSearchListener implements DriveRouteCallback {
    final TraceFinishListener owner;
    final int distanceOffset;
    final SharedPreferences preferences;

    RouteSearchListener(TraceFinishListener owner, int distanceOffset, SharedPreferences pref) {
        this.owner = owner;
        this.distanceOffset = distanceOffset;
        this.preferences = pref;
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int error) {
        if (error == 1000 && null != result) {
            List<DrivePath> paths = result.getPaths();
            float pathDistance = 0f;
            if (paths.size() > 0) {
                pathDistance = (paths.get(0)).getDistance();
            }
            // Truncated after adding, e.g. 1234.7 + 500 gives 1734; with no paths the result is
            // just the offset.
            int distance = (int) (pathDistance + distanceOffset);
            Toast.makeText(owner.task.context, "总里程：" + distance, Toast.LENGTH_SHORT).show();
            SharedPreferences.Editor prefEditor = preferences.edit();
            prefEditor.putInt("distance", distance);
            prefEditor.apply(); // Asynch update
            DistanceCallback<Integer> callback = owner.task.callback;
            if (null != callback) {
                callback.onResult(distance);
            }
        }
    }
}
