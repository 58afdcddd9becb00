/*
 * When the order's end location is resolved, the callback stores its name as the panel's end
 * address and sets the trip duration from timestamps saved in SharedPreferences named after the
 * order id. It then asks the panel to resolve the trip distance.
 */
package com.selvevia.android.callmet.shuttle;

import android.content.Context;
import android.content.SharedPreferences;

import base.core.app.api.listener.OrderListener;

import com.selvevia.android.callmet.util.GeocodedLocation;

class OrderLoadCallback implements OrderListener {

    final ShuttleOrderPanel owner;

    OrderLoadCallback(ShuttleOrderPanel panel) {
        this.owner = panel;
    }

    @Override
    public void onLocationResolved(GeocodedLocation locationInfo2) {
        ShuttleOrderPanel panel = this.owner;
        panel.endAddress = locationInfo2.name;
        SharedPreferences sharedPreferences = panel.context.getSharedPreferences(panel.orderId, Context.MODE_PRIVATE);
        long endTime = sharedPreferences.getLong("key_end_time", 0);
        long startTime = sharedPreferences.getLong("key_start_time", 0);
        // Missing keys read as 0, so the duration is set only when both times are stored and the
        // end is later; for example, times 90,000 ms apart give 90 seconds.
        if (endTime > 0 && startTime > 0 && endTime > startTime) {
            this.owner.order.setDuration((int) (endTime - startTime) / 1000);
        }
        this.owner.resolveTripDistance(this.owner.order);
    }
}
