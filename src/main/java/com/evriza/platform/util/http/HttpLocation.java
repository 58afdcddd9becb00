package com.evriza.platform.util.http;

/**
 * The device's last position, kept for the requests.
 */
public class HttpLocation {
	public static double latitude;
	public static double longitude;
}
