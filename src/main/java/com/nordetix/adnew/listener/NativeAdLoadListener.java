package com.nordetix.adnew.listener;

/**
 * Told which network filled a NativeAdController's slot.
 */
public interface NativeAdLoadListener {

	public void onAdMobAdLoaded();

	public void onFacebookAdLoaded();
}
