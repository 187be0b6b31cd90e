package com.nordetix.ad.bean;

import com.facebook.ads.NativeAd;

/**
 * The loaded quit-app native ad handed to NativeAdCallback.
 */
public class NativeAdBean extends FacebookNativeAd {

	public NativeAdBean(NativeAd nativeAd) {
		super(nativeAd);
	}
}
