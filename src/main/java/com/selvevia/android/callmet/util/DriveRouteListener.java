/*
 * Adapts the AMap route search listener to a DriveRouteCallback, passing on only drive route
 * results and ignoring bus, ride and walk results.
 */
package com.selvevia.android.callmet.util;

import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

import base.core.app.api.listener.DriveRouteCallback;

final class DriveRouteListener implements RouteSearch.OnRouteSearchListener {

	
	/**
	 * May be null; in that case drive results are dropped silently.
	 */
	final DriveRouteCallback callback;
	
	
	DriveRouteListener (DriveRouteCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onBusRouteSearched(BusRouteResult result, int rCode) {}

	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
		if (callback != null)
		{
			// Locking on this instance makes callbacks through one listener run one at a time, so
			// the callback never runs concurrently for the same search.
			synchronized(this) 
			{ 
				callback.onDriveRouteSearched(result, rCode); 
			} 
			
		}
	}

	@Override
	public void onRideRouteSearched(RideRouteResult result, int rCode) {}

	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int rCode) {}

}
