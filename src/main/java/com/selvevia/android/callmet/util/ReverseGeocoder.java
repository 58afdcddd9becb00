/*
 * Resolves a latitude and longitude to a place name and city through the AMap geocoder and hands
 * the outcome to an OrderListener. requestAddress starts an asynchronous reverse-geocode query,
 * and the SDK answers through onRegeocodeSearched on this same object, which was registered as the
 * listener in the constructor. The answer picks a name from the nearest POI, else the first AOI,
 * else a trimmed formatted address. setListener must be called before the result arrives, or the
 * outcome is discarded.
 */
package com.selvevia.android.callmet.util;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.AoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.List;

import base.core.app.api.listener.OrderListener;

public class ReverseGeocoder implements GeocodeSearch.OnGeocodeSearchListener {
    private GeocodeSearch mGeocodeSearch;

    public ReverseGeocoder(Context context) {
	 // The GeocodeSearch instance is tied to the given Context and reused for every query made
	 // through this object.
	 mGeocodeSearch = new GeocodeSearch(context);
	 mGeocodeSearch.setOnGeocodeSearchListener(this);
    }

    public void requestAddress(double latitude, double longitude) {
        double latitude1  = latitude;
        double longitude1 = longitude;

        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latitude1,
                longitude1), 100, GeocodeSearch.AMAP);// 第一个参数表示经纬度点，第二个参数表示范围，第三个参数表示坐标类型。
        // Returns at once; the result comes back later through onRegeocodeSearched.
        mGeocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * When a listener is set it is always called, even on failure, with an unfilled GeocodedLocation.
     * Callers must check name for null.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Created before any check so the listener always receives an object, even when the search
        // failed or the address was missing.
        GeocodedLocation info = new GeocodedLocation();

        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            // All three conditions must hold to fill in any field; a missing listener skips the
            // work because nobody would read the result.
            if (result != null && result.getRegeocodeAddress() != null
                    && listener != null) {
                RegeocodeAddress regeocodeAddress   = result.getRegeocodeAddress();
                List<PoiItem>    poiItems           = regeocodeAddress.getPois();

                if (poiItems != null && poiItems.size() > 0) {
                    // POIs win over AOIs and addresses; the coordinates and name come from the POI
                    // chosen by CommonUtils.findNearestPoi, not from the queried point.
                    PoiItem nearestPoi = CommonUtils.findNearestPoi(poiItems);
                    info.latitude  = nearestPoi.getLatLonPoint().getLatitude();
                    info.longitude = nearestPoi.getLatLonPoint().getLongitude();
                    info.name      = nearestPoi.getTitle();
                } else {
                	// With no POIs, the first AOI in the list supplies the area's center point and
                	// name; a null AOI list leaves the name unset.
                	List<AoiItem> aoiItems = regeocodeAddress.getAois();
                	if (aoiItems != null) {
                    	if (aoiItems.size() > 0) {
                    		info.latitude  = aoiItems.get(0).getAoiCenterPoint().getLatitude();
                            info.longitude = aoiItems.get(0).getAoiCenterPoint().getLongitude();
                            info.name      = aoiItems.get(0).getAoiName();
                    	} else {
	                    	// With an empty AOI list, the name comes from the formatted address
	                    	// with the province, city, district and township text removed. For
	                    	// example, the address "ProvinceCityDistrictTownshipMain St 5" becomes
	                    	// "Main St 5". String.replace removes every occurrence, not only the
	                    	// prefix.
	                    	if (regeocodeAddress.getFormatAddress() != null) {				        		
				        		String address = regeocodeAddress.getFormatAddress();
				        		if (regeocodeAddress.getProvince() != null) {
				        			address = address.replace(regeocodeAddress.getProvince(), "");
				        		}
				        		if (regeocodeAddress.getCity() != null) {
				        			address = address.replace(regeocodeAddress.getCity(), "");
				        		}
				        		if (regeocodeAddress.getDistrict() != null) {
				        			address = address.replace(regeocodeAddress.getDistrict(), "");
				        		}
				        		if (regeocodeAddress.getTownship() != null) {
				        			address = address.replace(regeocodeAddress.getTownship(), "");
				        		}
				        		info.name = address;				        		
				        	} else if (regeocodeAddress.getPois() != null) {
				        		List<PoiItem> poiList = regeocodeAddress.getPois();
				        		if (poiList.size() > 0) {
				        			PoiItem currentItem = poiList.get(0);
					        		if (currentItem.getTitle() != null) {
					        			info.name = currentItem.getTitle();
					        		}
				        		} else {
				        			info.name = regeocodeAddress.getFormatAddress();
				        		}				        		
				        	}
                    	}
                	}                	
                }

                // City is set on every path through a successful lookup, including ones that left
                // the name unset.
                info.city = result.getRegeocodeAddress().getCity();
            }
        }

        if (listener != null) {
            // Called on failure too, with whatever fields were filled, so receivers must handle a
            // missing name.
            listener.onLocationResolved(info);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }

    /**
     * Set through setListener; when null, results are computed for nothing and never delivered.
     */
    private OrderListener listener;

    public void setListener(OrderListener listener) {
        this.listener = listener;
    }
}
