/*
 * Stand-in for AMap's search SDK (com.amap.api.services.route.BusRouteResult): the result of a bus route
 * search, which the app never asks for; it only receives the type in its route listeners.
 */
package com.amap.api.services.route;

public class BusRouteResult {
}
