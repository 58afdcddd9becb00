/*
 * Stand-in for AMap's navigation SDK (com.amap.api.navi.AMapNavi): the served engine needs an
 * Android-only native library. One engine a process (getInstance). A drive route is worked out
 * from its input: one path running straight from the start through the way points to the end.
 * startNavi guides along the calculated route until stopNavi or destroy. The engine tells its
 * listeners on the main thread, as the SDK does. The app also switches its voice prompts on and
 * off; this records the switch.
 */
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMapNavi {

    private static boolean ttsPlaying = true;
    private static AMapNavi instance;

    private final List<AMapNaviListener> listeners = new CopyOnWriteArrayList<>();
    private AMapNaviPath naviPath;
    private int routeId;
    /** The NaviType guiding now, 0 while no navigation runs. */
    private int naviType;

    public static void setTtsPlaying(boolean playing) {
        ttsPlaying = playing;
    }

    public static boolean isTtsPlaying() {
        return ttsPlaying;
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /** False, with no callback, when a start or an end point is missing. */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints,
                                       int strategy) {
        if (from == null || from.isEmpty() || from.get(0) == null || to == null || to.isEmpty() || to.get(0) == null) {
            return false;
        }
        List<NaviLatLng> points = new ArrayList<>();
        points.add(from.get(0));
        if (wayPoints != null) points.addAll(wayPoints);
        points.add(to.get(0));
        stopNavi();
        naviPath = new AMapNaviPath(points);
        final int[] routeIds = {++routeId};
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : listeners) {
                    listener.onCalculateRouteSuccess(routeIds);
                    listener.onCalculateRouteSuccess(new AMapCalcRouteResult());
                }
            }
        });
        return true;
    }

    /** Starts guiding along the calculated route; false when there is none. */
    public boolean startNavi(final int type) {
        if (naviPath == null) {
            return false;
        }
        naviType = type;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : listeners) {
                    listener.onStartNavi(type);
                }
            }
        });
        return true;
    }

    public void stopNavi() {
        naviType = 0;
    }

    /** Drops the engine: its route, its listeners and the instance. */
    public void destroy() {
        stopNavi();
        naviPath = null;
        listeners.clear();
        synchronized (AMapNavi.class) {
            if (instance == this) instance = null;
        }
    }

    /** The route last calculated, null before one. */
    public AMapNaviPath getNaviPath() {
        return naviPath;
    }

    public int getNaviType() {
        return naviType;
    }
}
