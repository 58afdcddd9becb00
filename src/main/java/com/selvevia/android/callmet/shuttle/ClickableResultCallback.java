package com.selvevia.android.callmet.shuttle;

import android.widget.TextView;

import lib.core.base.common.callback.DistanceCallback;

class ClickableResultCallback implements DistanceCallback<Integer> {

    final ShuttleOrderPanel owner;

    final TextView textView;

    final double latitude;

    final double longitude;

    ClickableResultCallback(ShuttleOrderPanel panel, TextView textView, double d, double d2) {
        this.owner = panel;
        this.textView = textView;
        this.latitude = d;
        this.longitude = d2;
    }

    /**
     * The Integer result is ignored. Any result makes the view clickable again and records the
     * coordinates captured at construction.
     */
    @Override
    public void onResult(Integer num) {
        this.textView.setClickable(true);
        this.owner.recordLocation(this.latitude, this.longitude);
    }
}
