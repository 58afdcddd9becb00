/*
 * Stand-in for AMap's search SDK (com.amap.api.services.route.RideRouteResult): the result of a ride route
 * search, which the app never asks for; it only receives the type in its route listeners.
 */
package com.amap.api.services.route;

public class RideRouteResult {
}
