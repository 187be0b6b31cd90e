/*
 * Adds a success callback that receives the loaded ad as a BindableNativeAd.
 */
package com.nordetix.ad.callback;

import com.nordetix.ad.bean.BindableNativeAd;

/**
 * 本地广告加载成功回调
 *
 */
public interface NativeAdCallback extends AdCallback{

	public void onAdLoaded(BindableNativeAd ad);
	
}
