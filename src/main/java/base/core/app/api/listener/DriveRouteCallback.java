package base.core.app.api.listener;

import com.amap.api.services.route.DriveRouteResult;

/**
 * Receives the result of a driving route search with its result code (1000 is success).
 */
public interface DriveRouteCallback {
    void onDriveRouteSearched(DriveRouteResult result, int rCode);
}
