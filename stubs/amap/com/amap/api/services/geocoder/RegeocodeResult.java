/*
 * Stand-in for AMap's search SDK (com.amap.api.services.geocoder.RegeocodeResult): the answer of a
 * reverse geocode.
 */
package com.amap.api.services.geocoder;

public class RegeocodeResult {

    private final RegeocodeAddress address;

    RegeocodeResult(RegeocodeAddress address) {
        this.address = address;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
