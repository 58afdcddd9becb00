/*
 * Stand-in for AMap's location SDK (com.amap.api.location.AMapLocationClient): the device's
 * position. It reports the position set by the host to its listener, on the looper of the thread
 * that created it (the main one by default), once or every interval of its option. The position
 * is the system property "amap.location" ("lat,lng[,cityCode[,city[,district[,address]]]]"), or the one given
 * to setFixedLocation, else a fixed test position in Beijing.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private static AMapLocation fixedLocation;

    private final Handler handler;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            AMapLocation location = new AMapLocation(getFixedLocation());
            location.setTime(System.currentTimeMillis());
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, option.getInterval());
            }
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    /** The position every client reports from now on; null goes back to the system property. */
    public static synchronized void setFixedLocation(AMapLocation location) {
        fixedLocation = location;
    }

    /** The position the clients report (also the place the search stand-ins take as "here"). */
    public static synchronized AMapLocation getFixedLocation() {
        if (fixedLocation != null) {
            return fixedLocation;
        }
        String[] parts = System.getProperty("amap.location",
                "39.908692,116.397477,010,北京市,东城区,北京市东城区东长安街").split(",", 6);
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(Double.parseDouble(parts[0].trim()));
        location.setLongitude(Double.parseDouble(parts[1].trim()));
        location.setCityCode(parts.length > 2 ? parts[2] : null);
        location.setCity(parts.length > 3 ? parts[3] : null);
        location.setDistrict(parts.length > 4 ? parts[4] : null);
        location.setAddress(parts.length > 5 ? parts[5] : null);
        location.setAccuracy(10f);
        location.setSatellites(8);
        return location;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        started = true;
        handler.post(report);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
