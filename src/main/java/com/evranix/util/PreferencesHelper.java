/*
 * Wraps one named SharedPreferences file per instance. All instances share a static context, which
 * must be set through setApplicationContext before any read or write. Each store call opens a
 * fresh editor and commits synchronously, returning whether the write succeeded. String lists are
 * kept as one comma-joined string.
 */
package com.evranix.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.List;

public class PreferencesHelper {

	/**
	 * This is read on every access, so the context can be set after instances exist but before
	 * they are used.
	 */
	private static Context context;

	public static void setApplicationContext(Context context) {
		PreferencesHelper.context = context;
	}

	private String prefsFile;

	public PreferencesHelper(String prefsFile) {
		this.prefsFile = prefsFile;
	}

	public void clearAll() {
		SharedPreferences.Editor editor = this.getEditor();
		editor.clear();
		editor.commit();
	}

	public SharedPreferences getSharedPrefs() {
		return context.getSharedPreferences(this.prefsFile, Context.MODE_PRIVATE);
	}

	public SharedPreferences.Editor getEditor() {
		return this.getSharedPrefs().edit();
	}

	public boolean storeString(String key, String str) {
		return this.getEditor().putString(key, str).commit();
	}

	public boolean storeStringList(String key, List<String> data) {
		if (data == null) {
			// In SharedPreferences, putting a null string removes the key, so getStringList later
			// returns null.
			return this.getEditor().putString(key, null).commit();
		}

		StringBuilder sb = new StringBuilder();

		for (String d : data) {
			sb.append(d);
			sb.append(",");
		}

		// The trailing comma is dropped, so ["a","b"] becomes "a,b". An empty list is stored as ""
		// to keep it distinct from null.
		return this.getEditor().putString(key, sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "").commit();
	}

	public boolean storeBoolean(String key, boolean data) {
		return this.getEditor().putBoolean(key, data).commit();
	}

	public boolean storeInt(String key, int data) {
		return this.getEditor().putInt(key, data).commit();
	}

	public boolean storeLong(String key, long data) {
		return this.getEditor().putLong(key, data).commit();
	}

	public boolean getBoolean(String key, boolean def) {
		return this.getSharedPrefs().getBoolean(key, def);
	}

	public boolean getBoolean(String key) {
		return this.getBoolean(key, false);
	}

	public String getString(String key) {
		return this.getSharedPrefs().getString(key, null);
	}

	public String getString(String key, String def) {
		return this.getSharedPrefs().getString(key, def);
	}

	public List<String> getStringList(String key) {
		String data = this.getSharedPrefs().getString(key, null);
		// Missing keys give null, and "" gives an empty list. Otherwise the value is split on
		// commas into a fixed-size list.
		return data == null ? null : data.isEmpty() ? Arrays.<String>asList() : Arrays.asList(data.split(","));
	}

	public int getInt(String key) {
		try {
			// Both a missing key and a value stored under another type yield -1.
			return this.getSharedPrefs().getInt(key, -1);
		} catch (ClassCastException cce) {
			return -1;
		}
	}

	public long getLong(String key) {
		// A missing key yields 0.
		return this.getSharedPrefs().getLong(key, 0);
	}
}
