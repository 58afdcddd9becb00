package com.evriza.platform.util.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Form fields of a request, in the order they were put. A null value is sent as "".
 */
public class RequestParams {
	final Map<String, String> fields = new LinkedHashMap<String, String>();

	public void put(String key, Object value) {
		fields.put(key, value == null ? "" : String.valueOf(value));
	}
}
