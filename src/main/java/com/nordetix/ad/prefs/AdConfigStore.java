package com.nordetix.ad.prefs;

import android.content.Context;

/**
 * The ad config preferences: per-slot settings (AdPreference) and the exit native value.
 */
public class AdConfigStore {
	static final String PREFS_NAME = "com_nordetix_ad_config";

	public static void saveExitNative(Context context, int value) {
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putInt("exit_native", value).apply();
	}
}
