package com.evriza.platform.base;

/**
 * A plain server reply, of which the callers read only the message.
 */
public class BaseResponseBean extends BaseBean {
	public String message;
}
