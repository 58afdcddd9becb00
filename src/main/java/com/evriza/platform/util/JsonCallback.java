/*
 * Response callback that turns the JSON reply into an object of its own type argument with
 * fastjson and passes it to onParsed.
 */
package com.evriza.platform.util;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONObject;

public abstract class JsonCallback<T> extends ResponseCallback<T> {
	private Type[] typeArgs;
	
	
	/**
	 * Reads the type argument from the runtime class's direct superclass, so instances must come
	 * from a subclass that names a concrete type, such as an anonymous new
	 * JsonCallback<User>(tag){...}; a raw or indirect subclass breaks the ParameterizedType cast.
	 */
	public JsonCallback(Object tag) {
		super(tag);
		Class<?> subClass = getClass();
		Type type = subClass.getGenericSuperclass();
		typeArgs = ((ParameterizedType) type).getActualTypeArguments();
	}

	@Override
	public void onSuccess(JSONObject r) {
		if (r != null) {
			String json = r.toString();
			try {
				// A reply that does not parse is reported as failure code -1.
				T t = (T) JSON.parseObject(json, typeArgs[0]);
				this.onParsed(t);
			} catch (Exception e) {
				e.printStackTrace();
				this.onFailure(-1, String.valueOf(e.getMessage()));
			}
		} else {
			// A null reply is reported as failure -1 with an empty message.
			this.onFailure(-1, "");
		}
	}

	public abstract void onParsed(T parsedJson);
}
