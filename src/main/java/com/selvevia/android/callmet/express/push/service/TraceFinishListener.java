/*
 * Handles the result of the trace-correction query that TraceQueryTask submits. Both outcomes
 * write a "distance" into the trace's SharedPreferences and then stop the trace, which drops its
 * table. On failure the stored distance is 0 and the callback receives 0. On success the corrected
 * mileage is stored and passed to the callback, unless the last corrected point lies more than 500
 * m from the last raw point; in that case a driving route search between the two hands off to
 * RouteSearchListener.
 */
package com.selvevia.android.callmet.express.push.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.trace.TraceListener;
import com.amap.api.trace.TraceLocation;
import com.selvevia.android.callmet.util.GeoFormatUtils;
import com.selvevia.android.callmet.util.LogUtils;
import com.selvevia.android.callmet.util.RouteSearchHelper;

import java.util.List;

class TraceFinishListener implements TraceListener {

    // 字段
    final List traceLocations;
    final TraceQueryTask task;

    TraceFinishListener(TraceQueryTask task, List traceLocations) {
        this.task = task;
        this.traceLocations = traceLocations;
    }

    @Override
    public void onRequestFailed(int request, String errorInfo) {
        SharedPreferences shared = task.service.service.getSharedPreferences(task.traceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putInt("distance", 0);
        editor.apply();
        if (task.callback != null) {
            task.callback.onResult(Integer.valueOf(0));
        }
        // A failed query also ends the trace, so its stored points are discarded.
        task.service.stopTrace(task.traceName);
    }

    @Override
    public void onFinished(int distance, List<LatLng> localOrderGuideInfos, int mapMatchDistance, int reserve) {
        LogUtils.logDebug("纠偏成功里程--", (new StringBuilder()).append("").append(mapMatchDistance).toString());
        SharedPreferences shared = task.service.service.getSharedPreferences(task.traceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putInt("distance", mapMatchDistance);
        editor.apply();
        int size = traceLocations.size();
        TraceLocation last = (TraceLocation) traceLocations.get(size - 1);
        // Appending the last raw point lets the gap between the final corrected point and the
        // actual last position be measured.
        localOrderGuideInfos.add(new LatLng(last.getLatitude(), last.getLongitude()));
        LatLng from = null;
        LatLng to = null;
        if (localOrderGuideInfos != null && localOrderGuideInfos.size() > 1) {
            int fromIdx = localOrderGuideInfos.size() - 2;
            from = localOrderGuideInfos.get(fromIdx);
            int toIdx = localOrderGuideInfos.size() - 1;
            to = localOrderGuideInfos.get(toIdx);
        }
        float lineDistance = (from != null && to != null) ? AMapUtils.calculateLineDistance(from, to) : 0F;
        // For example, a 620 m gap starts a route search and leaves the callback to
        // RouteSearchListener, while a 300 m gap reports mapMatchDistance at once.
        if (lineDistance > 500F) {
            RouteSearchHelper.searchDriveRoute(
                task.context,
                GeoFormatUtils.toLatLonPoint(from),
                GeoFormatUtils.toLatLonPoint(to),
                new RouteSearchListener(this, mapMatchDistance, shared));
        } else if (task.callback != null) {
            task.callback.onResult(Integer.valueOf(mapMatchDistance));
        }
        // Runs right after the asynchronous route search is started, not after it completes.
        task.service.stopTrace(task.traceName);
    }

    @Override
    public void onTraceProcessing(int startIndex, int endIndex, List<LatLng> lineSegments) {
    }
}
