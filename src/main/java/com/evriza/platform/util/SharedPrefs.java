/*
 * Reads and writes strings and booleans in one private preference file, platform_prefs, through a
 * single instance that getInstance creates on first use.
 */
package com.evriza.platform.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The platform's own preference file, one instance for the process.
 */
public class SharedPrefs {
	private static SharedPrefs instance;

	private final SharedPreferences prefs;

	private SharedPrefs(Context context) {
		// Only the preferences of the application context are kept, so the caller's context is not
		// held.
		prefs = context.getApplicationContext().getSharedPreferences("platform_prefs", Context.MODE_PRIVATE);
	}

	/**
	 * The context matters only on the first call; later calls return the same instance whatever
	 * context they pass.
	 */
	public static synchronized SharedPrefs getInstance(Context context) {
		if (instance == null) {
			instance = new SharedPrefs(context);
		}
		return instance;
	}

	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	/**
	 * apply() updates the in-memory values at once and writes to disk in the background, reporting
	 * no outcome.
	 */
	public void putString(String key, String value) {
		prefs.edit().putString(key, value).apply();
	}

	public void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).apply();
	}
}
