/*
 * Runs on a worker thread to finish a trace. It reuses or creates the shared correction client,
 * reopens the trace's "A_" table on the tracker and appends the tracker's last successful fix. It
 * then reads every stored point and submits them for correction with the tracker's defaultCode,
 * and TraceFinishListener receives the result together with the same point list.
 */
package com.selvevia.android.callmet.express.push.service;

import android.content.Context;

import com.amap.api.trace.LBSTraceClient;
import com.amap.api.trace.TraceLocation;
import com.selvevia.android.callmet.util.TraceDatabase;

import lib.core.base.common.callback.DistanceCallback;

import java.util.List;

class TraceQueryTask implements Runnable {

    // 字段
    final DistanceCallback callback;
    final Context context;
    final LocationTracker service;
    final String traceName;

    TraceQueryTask(LocationTracker service, String traceName, Context context,
                   DistanceCallback callback) {
        this.service = service;
        this.traceName = traceName;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (service.traceClient == null) {
            LBSTraceClient client = LBSTraceClient.getInstance(service.service.getApplicationContext());
            service.traceClient = client;
        }

        TraceDatabase db = new TraceDatabase(service.service.getApplicationContext(),
            (new StringBuilder()).append("A_").append(traceName).toString());
        // Replaces the tracker's store, so later inserts and stopTrace act on this instance.
        service.traceStore = db;
        service.traceStore.createTable();

        // The final point is stamped with the current time when this line runs.
        TraceLocation loc = service.toTraceLocation(service.lastLocation);
        service.traceStore.insertLocation(loc);

        List locations = service.traceStore.getLocations();
        TraceFinishListener listener = new TraceFinishListener(this, locations);
        service.traceClient.queryProcessedTrace(service.defaultCode, locations, 1, listener);
    }
}
