package com.nordetix.ad.prefs;

import android.content.Context;

import com.nordetix.ad.bean.AdSetting;

/**
 * Stores one slot's AdSetting in the ad config preferences under the slot's name.
 */
public class AdPreference {
	private final String key;

	public AdPreference(String key) {
		this.key = key;
	}

	public void save(Context context, AdSetting setting) {
		context.getSharedPreferences(AdConfigStore.PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putBoolean(key + "_enabled", setting.isEnabled())
				.putInt(key + "_value", setting.getValue())
				.apply();
	}
}
