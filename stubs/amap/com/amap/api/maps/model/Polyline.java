/*
 * Stand-in for AMap's map SDK (com.amap.api.maps.model.Polyline): a line on the stand-in map, which
 * draws nothing; the line keeps its points and visibility, and finds its point nearest to a given
 * one.
 */
package com.amap.api.maps.model;

import com.amap.api.maps.AMapUtils;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final List<Polyline> owner;
    private final List<LatLng> points;
    private boolean visible = true;

    public Polyline(PolylineOptions options, List<Polyline> owner) {
        this.owner = owner;
        this.points = new ArrayList<>(options.points);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void remove() {
        owner.remove(this);
    }

    /**
     * The point of the line nearest to the given one: on each segment, the foot of the
     * perpendicular in a local flat projection (longitudes scaled by the cosine of the latitude),
     * kept inside the segment; of those, the one nearest by great-circle distance.
     */
    public LatLng getNearestLatLng(LatLng point) {
        if (points.isEmpty() || point == null) return null;
        LatLng best = points.get(0);
        float bestDistance = AMapUtils.calculateLineDistance(best, point);
        double scale = Math.cos(Math.toRadians(point.latitude));
        for (int i = 1; i < points.size(); i++) {
            LatLng a = points.get(i - 1);
            LatLng b = points.get(i);
            double ax = a.longitude * scale, ay = a.latitude;
            double dx = b.longitude * scale - ax, dy = b.latitude - ay;
            double length2 = dx * dx + dy * dy;
            double t = length2 == 0 ? 0
                    : ((point.longitude * scale - ax) * dx + (point.latitude - ay) * dy) / length2;
            t = Math.max(0, Math.min(1, t));
            LatLng foot = new LatLng(a.latitude + t * (b.latitude - a.latitude),
                    a.longitude + t * (b.longitude - a.longitude));
            float distance = AMapUtils.calculateLineDistance(foot, point);
            if (distance < bestDistance) {
                best = foot;
                bestDistance = distance;
            }
        }
        return best;
    }
}
