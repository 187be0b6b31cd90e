/*
 * Wraps SharedPreferences so that each call opens the named file in private mode and reads or
 * writes one or more typed values. The put methods use commit, which writes synchronously before
 * returning.
 */
package com.lanvebex.picscollage.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class PrefsUtil {

	public static int getInt(Context context, String name, String key,
			int defValue) {
		// The stored value is returned, or defValue when the key is absent.
		return context.getSharedPreferences(name, Activity.MODE_PRIVATE)
				.getInt(key, defValue);
	}

	public static boolean getBoolean(Context context, String name, String key,
			boolean defValue) {
		return context.getSharedPreferences(name, Activity.MODE_PRIVATE)
				.getBoolean(key, defValue);
	}

	public static void putInt(Context context, String name, String key,
			int value) {
		SharedPreferences sp = context.getSharedPreferences(name,
				Activity.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt(key, value);
		// commit blocks until the value is written, unlike apply.
		editor.commit();
	}

	/**
	 * keyValues alternates key, value, key, value. An odd count makes keyValues[i + 1] run past
	 * the end on the last key.
	 */
	public static void putStrings(Context context, String name,
			String... keyValues) {
		SharedPreferences sp = context.getSharedPreferences(name,
				Activity.MODE_PRIVATE);
		Editor editor = sp.edit();
		// Two arguments per step: putStrings(ctx, "f", "a", "1", "b", "2") stores a=1 and b=2 in a
		// single commit.
		for (int i = 0; i < keyValues.length; i += 2) {
			editor.putString(keyValues[i], keyValues[i + 1]);
		}
		editor.commit();
	}

	public static String[] getStrings(Context context, String name,
			String... keys) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				name, Activity.MODE_PRIVATE);
		String[] values = new String[keys.length];
		for (int i = 0, j = keys.length; i < j; i++) {
			// A missing key yields null in the same slot, so the result always matches keys in
			// length and order.
			values[i] = sharedPreferences.getString(keys[i], null);
		}
		return values;
	}

	public static int[] getInts(Context context, String name, int defValue,
			String... keys) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				name, Activity.MODE_PRIVATE);
		int[] values = new int[keys.length];
		for (int i = 0, j = keys.length; i < j; i++) {
			// Every missing key gets the same shared defValue.
			values[i] = sharedPreferences.getInt(keys[i], defValue);
		}
		return values;
	}

	public static boolean[] getBooleans(Context context, String name,
			boolean defValue, String... keys) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				name, Activity.MODE_PRIVATE);
		boolean[] values = new boolean[keys.length];
		for (int i = 0, j = keys.length; i < j; i++) {
			values[i] = sharedPreferences.getBoolean(keys[i], defValue);
		}
		return values;
	}

	public static void putLong(Context context, String name, String key,
			long value) {
		SharedPreferences sp = context.getSharedPreferences(name,
				Activity.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	public static long getLong(Context context, String name, String key,
			long defValue) {
		return context.getSharedPreferences(name, Activity.MODE_PRIVATE)
				.getLong(key, defValue);
	}

	public static void putBoolean(Context context, String filename, String key,
			boolean value) {
		SharedPreferences sp = context.getSharedPreferences(filename,
				Activity.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

}
