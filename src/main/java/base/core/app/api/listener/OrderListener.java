package base.core.app.api.listener;

import com.selvevia.android.callmet.util.LocationInfo2;

/**
 * Receives the address that ReverseGeocoder resolved.
 */
public interface OrderListener {
    void onLocationResolved(LocationInfo2 info);
}
