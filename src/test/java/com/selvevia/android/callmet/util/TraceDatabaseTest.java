/*
 * Checks under Robolectric that two TraceDatabase objects made with different table names keep
 * their rows apart. One point is written through the first, and then each object's getLocations
 * count is compared.
 */
package com.selvevia.android.callmet.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.amap.api.trace.TraceLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Trace points are kept per trip table, in the one "trace" database file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TraceDatabaseTest {

    @Test
    public void eachStoreKeepsToItsOwnTable() {
        TraceDatabase first = new TraceDatabase(RuntimeEnvironment.getApplication(), "A_first");
        // Each table is created before anything is written or read. The second table is never
        // written, so the test expects an empty list from it rather than an error.
        first.createTable();
        TraceDatabase second = new TraceDatabase(RuntimeEnvironment.getApplication(), "A_second");
        second.createTable();
        TraceLocation point = new TraceLocation();
        point.setLatitude(39.9);
        point.setLongitude(116.4);
        first.insertLocation(point);

        assertEquals(1, first.getLocations().size());
        assertEquals(0, second.getLocations().size());
    }
}
