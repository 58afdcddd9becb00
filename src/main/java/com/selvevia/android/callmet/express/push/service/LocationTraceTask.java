/*
 * Runnable that turns one fix into a trace point through the tracker and stores it in the
 * tracker's current trace database, so the write stays off the location callback.
 */
package com.selvevia.android.callmet.express.push.service;

import com.amap.api.location.AMapLocation;
import com.amap.api.trace.TraceLocation;

class LocationTraceTask implements Runnable {

    final AMapLocation location;
    // 字段
    final LocationTracker service;

    LocationTraceTask(LocationTracker tracker, AMapLocation location) {
        this.service = tracker;
        this.location = location;
    }

    // ========== 方法 ==========
    @Override
    public void run() {
        TraceLocation traceLocation = service.toTraceLocation(location);
        service.traceStore.insertLocation(traceLocation);
    }
}
