package com.nordetix.ad.bean;

import com.nordetix.ad.prefs.AdPreference;

/**
 * The ad slots the server config sets; each keeps its setting in its own preference.
 */
public enum AdSize {
	CUSTOM_POPUP, FACEBOOK_NATIVE_HOME, FACEBOOK_NATIVE_SHARE, CUSTOM_NATIVE;

	private final AdPreference preference = new AdPreference(name());

	public AdPreference getPreference() {
		return preference;
	}
}
