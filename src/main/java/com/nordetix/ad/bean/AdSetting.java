package com.nordetix.ad.bean;

/**
 * One ad slot's server setting: enabled, and the raw value it came from.
 */
public class AdSetting {
	private boolean enabled;
	private int value;

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
