/*
 * Ignores the Integer it receives, just as ClickableFeeCallback does: each result re-enables
 * clicks on the stored TextView and passes the coordinates fixed at construction to the panel's
 * recordLocation.
 */
package com.selvevia.android.callmet.shuttle;

import android.widget.TextView;

import lib.core.base.common.callback.DistanceCallback;

class ClickableResultCallback implements DistanceCallback<Integer> {

    final ShuttleOrderPanel owner;

    final TextView textView;

    final double latitude;

    final double longitude;

    ClickableResultCallback(ShuttleOrderPanel panel, TextView textView, double latitude, double longitude) {
        this.owner = panel;
        this.textView = textView;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void onResult(Integer num) {
        this.textView.setClickable(true);
        this.owner.recordLocation(this.latitude, this.longitude);
    }
}
