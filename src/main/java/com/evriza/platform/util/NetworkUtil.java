/*
 * Reports the active connection as a numeric class and name, and whether any connection is up,
 * using ConnectivityManager and TelephonyManager. getNetworkType2 returns 201 for Wi-Fi, 202 for
 * the 2G-family mobile types listed, 203 for the 3G-family ones, and 200 for everything else,
 * including no connection, other mobile types and other transports. getNetworkName maps these
 * codes to labels.
 */
package com.evriza.platform.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtil {
	public static String deviceUuidKey = "device_uuid";

	public static class ProxyConfig {
		public String host = null;
		public int port = 80;
		public byte type = 0;
		public boolean useProxy = false;

	}

	private static ProxyConfig config = new ProxyConfig();

	public static int getNetworkType2(Context context) {
		// Stays 200 when there is no active network, the mobile subtype is not listed, or the
		// transport is neither mobile nor Wi-Fi.
		int netType = 200;
		ConnectivityManager connectMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectMgr.getActiveNetworkInfo();
		if (networkInfo != null) {
			int nType = networkInfo.getType();
			if (nType == ConnectivityManager.TYPE_MOBILE) {
				TelephonyManager telephonyManager = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				switch (telephonyManager.getNetworkType()) {
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_1xRTT:
				case TelephonyManager.NETWORK_TYPE_IDEN:
					netType = 202;
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
				case TelephonyManager.NETWORK_TYPE_EHRPD:
				case TelephonyManager.NETWORK_TYPE_HSPAP:
					netType = 203;
					break;
				default:
					break;
				}
			} else if (nType == ConnectivityManager.TYPE_WIFI) {
				netType = 201;
			}

		}
		return netType;
	}

	public static String getNetworkName(Context context) {
		String netType = "";
		int type = getNetworkType2(context);
		switch (type) {
		case 200:
			// 200 is labeled "unknow"; codes not in the switch give an empty string.
			netType = "unknow";
			break;
		case 201:
			netType = "wifi";
			break;
		case 202:
			netType = "2G";
			break;
		case 203:
			netType = "3G";
			break;
		case 204:
			netType = "4G";
			break;
		default:
			break;
		}
		return netType;
	}

	/**
	 * Counts the network as usable when it is connected or merely available, and returns false
	 * when the service or the active network info is missing.
	 */
	public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            NetworkInfo networkinfo = connectivity.getActiveNetworkInfo();
            if (networkinfo == null) {
                return false;
            } else {
                return (networkinfo.isConnected() || networkinfo.isAvailable());
            }
        }
    }
}
