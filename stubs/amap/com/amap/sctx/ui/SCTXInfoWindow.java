/*
 * Stand-in for AMap's route-sharing (SCTX) driver SDK (com.amap.sctx.ui.SCTXInfoWindow): the info
 * window over the car on a shared route, showing the distance and minutes left, as
 * com.amap.sctx.DriverRouteManager updates it.
 */
package com.amap.sctx.ui;

import android.content.Context;
import android.widget.TextView;

import java.util.Locale;

public class SCTXInfoWindow extends TextView {

    public SCTXInfoWindow(Context context) {
        super(context);
    }

    /** distance in metres, time in minutes; the third value is not shown. */
    public void updateInfo(float distance, long time, int unused) {
        setText(String.format(Locale.CHINA, "剩余%.1f公里 %d分钟", distance / 1000f, time));
    }
}
