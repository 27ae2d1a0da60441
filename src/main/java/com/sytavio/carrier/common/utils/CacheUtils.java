/*
 * Key-value cache over one private SharedPreferences file named after the package, which getPrefs
 * creates on first access. Writes use apply, so they return before the data reaches disk. Objects
 * are stored as the Base64 text that SerializeUtils produces and are read back through getObject.
 */
package com.sytavio.carrier.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class CacheUtils {

	private static SharedPreferences prefs;

	public static void commit() {
		getPrefs().edit().commit();
	}

	public static void remove(String key) {
		SharedPreferences.Editor prefsEditor = getPrefs().edit();
		prefsEditor.remove(key);
		prefsEditor.apply();
	}

	public static void putLong(String key, long data) {
		SharedPreferences.Editor prefsEditor = getPrefs().edit();
		prefsEditor.putLong(key, data);
		prefsEditor.apply();
	}

	public static void putObject(String key, Object data) {
		String s = null;
		if (data != null) s = SerializeUtils.serialize(data);
		// A null object stores a null string, which SharedPreferences treats the same as removing
		// the key.
		putString(key, s);
	}

	public static void putString(String key, String data) {
		SharedPreferences.Editor prefsEditor = getPrefs().edit();
		prefsEditor.putString(key, data);
		prefsEditor.apply();
	}

	public static long getLong(String key, long def) {
		return getPrefs().getLong(key, def);
	}

	/**
	 * The outer null test skips the lock once the field is set. The inner test stops two threads
	 * that both passed the outer test from each creating the preferences.
	 */
	private static SharedPreferences getPrefs() {
		if (prefs == null) {
			synchronized (CacheUtils.class) {
				if (prefs == null) {
					prefs = AppUtils.getAppContext().getSharedPreferences(AppUtils.getPackageName(), Context.MODE_PRIVATE);
				}
			}
		}

		return prefs;
	}

	public static Object getObject(String key) {
		String s = getString(key, null);
		// A missing key or an empty string returns null without deserializing. SerializeUtils
		// returns null on a failed decode as well.
		if (!TextUtils.isEmpty(s)) {
			try {
				return SerializeUtils.deserialize(s);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static String getString(String key, String def) {
		return getPrefs().getString(key, def);
	}
}
