/*
 * Serializable pair of double coordinates, with a no-argument constructor and one that takes
 * longitude first, then latitude.
 */
package com.selvevia.android.callmet.bean;

import java.io.Serializable;

public class LngLat implements Serializable {

    private double longitude;
    private double lantitude;

    public LngLat() {}

    /**
     * Both arguments are double, so passing latitude first still compiles and silently swaps the
     * two values.
     */
    public LngLat(double longitude, double lantitude) {
        this.longitude = longitude;
        this.lantitude = lantitude;
    }

    public double getLantitude() { return lantitude; }

    public double getLongitude() { return longitude; }

    public void setLantitude(double lantitude) { this.lantitude = lantitude; }

    public void setLongitude(double longitude) { this.longitude = longitude; }

    /**
     * For longitude 1.5 and latitude 2.0, this returns LngLat{longitude=1.5, lantitude=2.0}.
     */
    @Override
    public String toString() {
        return "LngLat{" +
               "longitude=" + longitude +
               ", lantitude=" + lantitude +
               '}';
    }
}
