/*
 * Stand-in for AMap's trace SDK (com.amap.api.trace.TraceListener): hears how a trace correction
 * went: its corrected points, its length in metres and its waiting time in seconds.
 */
package com.amap.api.trace;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public interface TraceListener {
    void onRequestFailed(int lineID, String errorInfo);

    void onTraceProcessing(int lineID, int index, List<LatLng> segments);

    void onFinished(int lineID, List<LatLng> linePoints, int distance, int waitingTime);
}
