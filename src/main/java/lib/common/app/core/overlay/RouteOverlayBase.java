/*
 * Draws a drive path with the AMap SDK and keeps every polyline and marker it adds, so clear can
 * remove them. The setters only store flags, which are read when addToMap or addStartEndMarkers
 * runs, so they must be set before drawing. addToMap draws the step lines with optional turn
 * markers, then the pass markers, then the start and end markers. zoomToFit only moves the camera
 * and works whether or not anything is drawn. Subclasses override the four protected getters to
 * choose the icons and the line colour.
 */
package lib.common.app.core.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one drive path on the map: a line for each step, markers at the start, the end, the pass
 * points and (optionally) each turn. Subclasses choose the icons and the line colour.
 */
public abstract class RouteOverlayBase {

    protected final Context context;
    protected final AMap aMap;
    private final DrivePath drivePath;
    private final LatLonPoint startPoint;
    private final LatLonPoint endPoint;
    private final List<LatLonPoint> passPoints;

    /**
     * Holds one polyline per step, in step order, as long as the overlay is drawn.
     */
    private final List<Polyline> polylines = new ArrayList<>();
    /**
     * Holds the turn and pass markers. The start and end markers are kept apart so
     * addStartEndMarkers can tell whether they exist.
     */
    private final List<Marker> markers = new ArrayList<>();
    private Marker startMarker;
    private Marker endMarker;

    private boolean showStartMarker = true;
    private boolean showEndMarker = true;
    private boolean showTurnMarkers = true;
    private boolean trafficVisible;
    private boolean colorfulLine;
    /**
     * Each step line is drawn with this width unless setRouteWidth changes it before addToMap.
     */
    private float routeWidth = 18f;

    public RouteOverlayBase(Context context, AMap aMap, DrivePath drivePath, LatLonPoint startPoint,
                            LatLonPoint endPoint, List<LatLonPoint> passPoints) {
        this.context = context;
        this.aMap = aMap;
        this.drivePath = drivePath;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.passPoints = passPoints;
    }

    protected BitmapDescriptor getStartMarkerIcon() {
        return BitmapDescriptorFactory.defaultMarker();
    }

    protected BitmapDescriptor getEndMarkerIcon() {
        return BitmapDescriptorFactory.defaultMarker();
    }

    protected BitmapDescriptor getPassByBitmapDescriptor() {
        return BitmapDescriptorFactory.defaultMarker();
    }

    protected int getRouteColor() {
        return Color.BLUE;
    }

    public void setShowStartMarker(boolean show) {
        showStartMarker = show;
    }

    public void setShowEndMarker(boolean show) {
        showEndMarker = show;
    }

    public void setShowTurnMarkers(boolean show) {
        showTurnMarkers = show;
    }

    /** Shows the map's traffic layer with the route. */
    public void setTrafficVisible(boolean visible) {
        trafficVisible = visible;
    }

    /** Draws every other step in a lighter shade of the route colour, so the steps stand apart. */
    public void setColorfulLine(boolean colorful) {
        colorfulLine = colorful;
    }

    public void setRouteWidth(float width) {
        routeWidth = width;
    }

    /** Adds the start and end markers that are switched on, once. */
    public void addStartEndMarkers() {
        // A null field means the marker is not yet added, so repeated calls add no duplicates.
        // After clear the fields are null again and the markers can be re-added.
        if (showStartMarker && startMarker == null && startPoint != null) {
            startMarker = addMarker(startPoint, getStartMarkerIcon());
        }
        if (showEndMarker && endMarker == null && endPoint != null) {
            endMarker = addMarker(endPoint, getEndMarkerIcon());
        }
    }

    public void addToMap() {
        // Traffic is only ever switched on here; a false flag leaves the map's traffic setting as
        // it was, and clear does not turn it off.
        if (trafficVisible) {
            aMap.setTrafficEnabled(true);
        }
        List<DriveStep> steps = drivePath.getSteps();
        // Each step gets its own polyline, so odd steps can take another shade and turn markers
        // fall on step boundaries.
        for (int i = 0; i < steps.size(); i++) {
            List<LatLng> points = new ArrayList<>();
            for (LatLonPoint point : steps.get(i).getPolyline()) {
                points.add(toLatLng(point));
            }
            int color = getRouteColor();
            // Odd-indexed steps are lightened halfway to white with alpha kept: blue (0, 0, 255)
            // becomes (127, 127, 255).
            if (colorfulLine && i % 2 == 1) {
                color = Color.argb(Color.alpha(color), (Color.red(color) + 255) / 2,
                        (Color.green(color) + 255) / 2, (Color.blue(color) + 255) / 2);
            }
            polylines.add(aMap.addPolyline(new PolylineOptions().addAll(points).color(color).width(routeWidth)));
            // Step 0 gets no turn marker. Each later step that has points gets one at its first
            // point, with the default icon rather than a subclass icon.
            if (showTurnMarkers && i > 0 && !points.isEmpty()) {
                markers.add(aMap.addMarker(new MarkerOptions().position(points.get(0))
                        .icon(BitmapDescriptorFactory.defaultMarker())));
            }
        }
        // A null pass list is allowed. Each pass point gets a marker with the subclass's pass
        // icon.
        if (passPoints != null) {
            for (LatLonPoint point : passPoints) {
                markers.add(addMarker(point, getPassByBitmapDescriptor()));
            }
        }
        // The start and end markers are added after all lines and other markers.
        addStartEndMarkers();
    }

    /** Moves the camera so that the start, the end and the whole path are in view. */
    public void zoomToFit() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (startPoint != null) builder.include(toLatLng(startPoint));
        if (endPoint != null) builder.include(toLatLng(endPoint));
        for (DriveStep step : drivePath.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                builder.include(toLatLng(point));
            }
        }
        // 50 is the padding in pixels between the bounds and the map edge.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
    }

    /**
     * Returns the live list, not a copy, and clear empties it.
     */
    public List<Polyline> getPolylines() {
        return polylines;
    }

    /** Removes every line and marker this overlay drew. */
    public void clear() {
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        polylines.clear();
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        // The start and end markers are not in the markers list, so they are removed here. Nulling
        // them lets addStartEndMarkers add them again.
        if (startMarker != null) startMarker.remove();
        if (endMarker != null) endMarker.remove();
        startMarker = null;
        endMarker = null;
    }

    private Marker addMarker(LatLonPoint point, BitmapDescriptor icon) {
        return aMap.addMarker(new MarkerOptions().position(toLatLng(point)).icon(icon));
    }

    /**
     * Converts the search SDK's point to the map SDK's LatLng, latitude first.
     */
    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
