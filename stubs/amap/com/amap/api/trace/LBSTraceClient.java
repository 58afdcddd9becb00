/*
 * Stand-in for AMap's trace SDK (com.amap.api.trace.LBSTraceClient): the served client sends the
 * recorded fixes to AMap's servers, which snap them to roads. This one answers from the fixes
 * themselves: the corrected line is the fixes in order, its length the sum of the great-circle
 * distances between them; no waiting time is worked out (0). No fixes is a failed request. The
 * answer reaches the listener on the main thread, as the SDK delivers it.
 */
package com.amap.api.trace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class LBSTraceClient {

    private static LBSTraceClient instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private LBSTraceClient() {
    }

    public static synchronized LBSTraceClient getInstance(Context context) {
        if (instance == null) {
            instance = new LBSTraceClient();
        }
        return instance;
    }

    public void queryProcessedTrace(final int lineID, List<TraceLocation> locations, int coordinateType,
                                    final TraceListener listener) {
        if (listener == null) return;
        if (locations == null || locations.isEmpty()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onRequestFailed(lineID, "no trace points");
                }
            });
            return;
        }
        final ArrayList<LatLng> points = new ArrayList<>();
        double distance = 0;
        for (TraceLocation location : locations) {
            LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
            if (!points.isEmpty()) {
                distance += AMapUtils.calculateLineDistance(points.get(points.size() - 1), point);
            }
            points.add(point);
        }
        final int meters = (int) Math.round(distance);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onTraceProcessing(lineID, 0, new ArrayList<>(points));
                listener.onFinished(lineID, points, meters, 0);
            }
        });
    }

    public void destroy() {
        synchronized (LBSTraceClient.class) {
            if (instance == this) instance = null;
        }
    }
}
