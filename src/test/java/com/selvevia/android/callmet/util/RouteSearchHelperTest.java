/*
 * Asks RouteSearchHelper for a drive route between two points 0.01 degree of latitude apart and
 * checks the result it hands to the callback: the status code, the target point, and the first
 * path's distance, duration and formatted distance.
 */
package com.selvevia.android.callmet.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A drive route asked for through the app's helper is measured from the two points given. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouteSearchHelperTest {

    @Test
    public void driveRouteIsMeasuredFromItsPoints() {
        final DriveRouteResult[] answer = new DriveRouteResult[1];
        final int[] code = new int[1];
        LatLonPoint from = new LatLonPoint(39.90, 116.40);
        LatLonPoint to = new LatLonPoint(39.91, 116.40);
        RouteSearchHelper.searchDriveRoute(RuntimeEnvironment.getApplication(), from, to, (result, rCode) -> {
            answer[0] = result;
            code[0] = rCode;
        });
        // Idling the main looper runs any callback posted there, so answer and code are set before
        // the asserts read them.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1000, code[0]);
        // assertSame requires the very LatLonPoint passed in, not an equal copy.
        assertSame(to, answer[0].getTargetPos());
        DrivePath path = answer[0].getPaths().get(0);
        // 0.01 degree of latitude is 1111.95 m; at 30 km/h that takes 133 s.
        assertEquals(1111.95f, path.getDistance(), 0.5f);
        assertEquals(133, path.getDuration());
        // The distance cast to int is 1111 m, which formatDistance shows as "1.1公里".
        assertEquals("1.1公里", GeoFormatUtils.formatDistance((int) path.getDistance()));
    }
}
