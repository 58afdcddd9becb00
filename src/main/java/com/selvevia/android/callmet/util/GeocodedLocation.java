/*
 * Mutable holder for a latitude, longitude, name and city, with no logic.
 */
package com.selvevia.android.callmet.util;

public class GeocodedLocation {
    public double latitude;
    public double longitude;
    public String name;
    public String city;
}
