/*
 * Stand-in for AMap's search SDK (com.amap.api.services.geocoder.GeocodeResult): the answer of an
 * address-to-coordinate search, which the app never asks for; it only receives the type in its
 * geocode listener.
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
