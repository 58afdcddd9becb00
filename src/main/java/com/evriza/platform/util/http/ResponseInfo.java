package com.evriza.platform.util.http;

/**
 * A finished download: the HTTP status and what was received.
 */
public class ResponseInfo<T> {
	public int statusCode;
	public T result;

	public ResponseInfo(int statusCode, T result) {
		this.statusCode = statusCode;
		this.result = result;
	}
}
