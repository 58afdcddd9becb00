/*
 * Forwards the first location result to the wrapped listener, then stops and destroys the client
 * so exactly one fix is delivered.
 */
package com.selvevia.android.callmet.ui.activity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

/**
 * 一次定位监听器
 */
final class StopOnceLocationListener implements AMapLocationListener {
  final AMapLocationListener listener;
  final AMapLocationClient client;

  StopOnceLocationListener(AMapLocationListener listener, AMapLocationClient client) {
    this.listener = listener;
    this.client = client;
  }

  @Override
  public void onLocationChanged(AMapLocation aMapLocation) {
    if (listener != null) {
      listener.onLocationChanged(aMapLocation);
    }
    // Runs even when the wrapped listener is null, so the client is always released after one
    // callback. It must not be used again afterwards.
    client.stopLocation();
    client.onDestroy();
  }
}
