/*
 * When a location is resolved, stores its name as the activity's end location and ends the order
 * with the current order id, the integer tip and that location.
 */
package com.selvevia.android.callmet.ui.activity;

import com.selvevia.android.callmet.util.GeocodedLocation;

import base.core.app.api.listener.OrderListener;

class OrderTipListener implements OrderListener {
    final OrderStateActivity activity;

    OrderTipListener(final OrderStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationResolved(final GeocodedLocation locationInfo) {
        this.activity.eLocation = locationInfo.name;
        // orderInfo must already be set on the activity when this callback runs.
        this.activity.endOrder(this.activity.orderInfo.getId(), this.activity.orderInfo.getIntTip(), locationInfo);
    }
}
