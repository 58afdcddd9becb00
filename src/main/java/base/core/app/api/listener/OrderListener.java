package base.core.app.api.listener;

import com.selvevia.android.callmet.util.GeocodedLocation;

/**
 * Receives the address that ReverseGeocoder resolved.
 */
public interface OrderListener {
    void onLocationResolved(GeocodedLocation info);
}
