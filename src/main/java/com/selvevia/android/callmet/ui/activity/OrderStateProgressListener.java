/*
 * Forwards the remaining distance and time reported by the driver route controller to the
 * order-state activity for its remaining-route text.
 */
package com.selvevia.android.callmet.ui.activity;

import com.selvevia.android.callmet.ui.map.DriverRouteController;

class OrderStateProgressListener implements DriverRouteController.RouteStatusListener {
    final OrderStateActivity activity;

    OrderStateProgressListener(final OrderStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRouteStatus(final float distance, final long time) {
        this.activity.updateRemainingText(distance, time);
    }
}
