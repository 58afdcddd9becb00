/*
 * Ignores the Integer it receives: on each result it makes the stored TextView clickable again and
 * has the owning panel record the latitude and longitude fixed when this callback was built.
 */
package com.selvevia.android.callmet.shuttle;

import android.widget.TextView;

import lib.core.base.common.callback.DistanceCallback;

class ClickableFeeCallback implements DistanceCallback<Integer> {

    final ShuttleOrderPanel owner;

    final TextView textView;

    final double latitude;

    final double longitude;

    ClickableFeeCallback(ShuttleOrderPanel panel, TextView textView, double latitude, double longitude) {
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
