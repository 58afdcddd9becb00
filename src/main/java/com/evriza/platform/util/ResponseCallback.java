/*
 * Base callback for HTTP responses, carrying an optional tag. Subclasses must handle success with
 * a JSONObject and failure with a code and message. Start, finish, cancel and progress are
 * optional no-op hooks.
 */
package com.evriza.platform.util;

import org.json.JSONObject;

public abstract class ResponseCallback<T> {
	private Object tag = null;
	
	public Object getTag() {
		return tag;
	}

	public ResponseCallback() {
		
	}
	
	public ResponseCallback(Object tag) {
		this.tag = tag;
	}
	
	public void onStart() {
		// do nothing
	}
	
	public abstract void onSuccess(JSONObject r);

	public void onFinish() {
		// do nothing
	}

	public abstract void onFailure(int err, String msg);

	public void onCancel() {
	}
	
	public void onProgress(long downed, long total, boolean done) {
	}
}
