/*
 * Carries a driving route result over to the UI thread and hands it to the order-state activity
 * that belongs to the search listener.
 */
package com.selvevia.android.callmet.ui.activity;

import com.amap.api.services.route.DriveRouteResult;

class DriveRouteRunnable implements Runnable {
    /**
     * Despite its name, this field holds the listener, so run reaches the activity through it.
     */
    final DriveRouteSearchListener activity;
    final DriveRouteResult result;

    DriveRouteRunnable(final DriveRouteSearchListener listener, final DriveRouteResult result) {
        this.activity = listener;
        this.result = result;
    }

    @Override
    public void run() {
        this.activity.activity.showDriveRoute(this.result);
    }
}
