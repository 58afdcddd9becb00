/*
 * Reacts to a driving-route search for the owning ShuttleOrderPanel using only the first returned
 * path. When the panel's followEnabled flag is set, it replaces any existing route overlay with a
 * new RouteOverlay, adds it to the map, zooms to fit it and clears the flag. Later results then
 * leave the drawn route alone until the flag is set again. The remaining distance and duration
 * text is updated on every successful result.
 */
package com.selvevia.android.callmet.shuttle;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.util.GeoFormatUtils;
import com.selvevia.android.callmet.util.LogUtils;

import java.util.List;

class RouteSearchCallback extends RouteSearchAdapter {

    final ShuttleOrderPanel owner;

    RouteSearchCallback(ShuttleOrderPanel panel) {
        this.owner = panel;
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {
        DrivePath drivePath;
        if (rCode == AMapException.CODE_AMAP_SUCCESS && driveRouteResult != null && driveRouteResult.getPaths() != null) {
            List<DrivePath> paths = driveRouteResult.getPaths();
            if (paths.size() > 0 && (drivePath = paths.get(0)) != null) {
                ShuttleOrderPanel panel = this.owner;
                if (panel.followEnabled) {
                    if (panel.routeOverlay != null) {
                        // Removes the old route from the map before the reference to it is
                        // overwritten.
                        panel.routeOverlay.clear();
                    }
                    panel.routeOverlay = new RouteOverlay(this, panel.context, panel.aMap, drivePath, driveRouteResult.getStartPos(), driveRouteResult.getTargetPos(), null);
                    panel.routeOverlay.setShowTurnMarkers(false);
                    panel.routeOverlay.setTrafficVisible(false);
                    panel.routeOverlay.clear();
                    panel.routeOverlay.addToMap();
                    panel.routeOverlay.setRouteWidth(5.0f);
                    panel.routeOverlay.zoomToFit();
                    panel.followEnabled = false;
                    LogUtils.logDebug("aaa", "重新规划线路");
                }
                // Distance and duration are truncated to whole ints before being formatted into
                // remain_distance_time; this step runs even when the overlay is not redrawn.
                String formatDistance = GeoFormatUtils.formatDistance((int) drivePath.getDistance());
                String formatDuration = GeoFormatUtils.formatDuration((int) drivePath.getDuration());
                panel.remainDistanceTimeView.setText(panel.context.getString(R.string.remain_distance_time, formatDistance, formatDuration));
            }
        }
    }
}
