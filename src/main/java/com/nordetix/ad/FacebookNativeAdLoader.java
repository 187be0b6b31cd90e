/*
 * Loads a Facebook Audience Network native ad for a fixed placement id and reports the outcome to
 * a NativeAdCallback and to QuitNativeReporter. load and loadDefaultAd both lead to loadAd, which
 * destroys any previous ad, registers a listener and starts loading. setCallback must be called
 * first, because every listener branch calls the callback without a null check. A click is
 * reported, and a replacement ad starts loading straight away.
 */
package com.nordetix.ad;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.nordetix.ad.bean.NativeAdBean;
import com.nordetix.ad.callback.NativeAdCallback;
import com.nordetix.ad.tracking.AdLogger;
import com.nordetix.ad.tracking.QuitNativeReporter;

/**
 * @Description: quit apps native ad
 */
public class FacebookNativeAdLoader {

	Context context;
	
	NativeAd nativeAd;
	
	NativeAdCallback callback;
	
	public FacebookNativeAdLoader(Context context) {
		this.setContext(context);
	}
	
	private void setContext(Context context) {
		this.context = context;
	}
	
	public void setCallback(NativeAdCallback callback) {
		this.callback = callback;
	}
	
	public void load() {
		loadDefaultAd();
	}
	
	public void loadDefaultAd() {
		loadAd("YOUR_FACEBOOK_PLACEMENT_ID");
	}
	
	/**
	 * Because nativeAd is replaced here, later load results from the old ad fail the identity
	 * check in onAdLoaded.
	 */
	private void loadAd(String adId) {
		if(nativeAd != null) {
			nativeAd.destroy();
		}
		nativeAd = new NativeAd(context, adId);
		nativeAd.setAdListener(new AdListener() {
			@Override
			public void onError(Ad ad, AdError error) {
				int adErrorCode = error.getErrorCode();
				String adErrorMsg = error.getErrorMessage();
				
				// The extra log line appears only for code 1001 together with this exact no-fill
				// message; the error code is passed to the callback in every case.
				if(adErrorCode == 1001 && adErrorMsg.contains("No fill. We are not able to serve ads to this person.")) {
					AdLogger.logMessage("没有安装过facebook");
				}
				
				callback.onAdError(error.getErrorCode());
			}
			
			@Override
			public void onAdLoaded(Ad ad) {
				// Ignores load results for any ad other than the current one, such as an ad
				// replaced by a later loadAd.
				if(nativeAd == null || nativeAd != ad) return;
				Log.e("smaato", "Quit FaceBookNativeAd onAdLoaded");
				nativeAd.unregisterView();
				callback.onAdLoaded(new NativeAdBean((NativeAd) ad));
				QuitNativeReporter.logQuitNativeImpression(context);
			}
			
			@Override
			public void onAdClicked(Ad ad) {
				callback.onAdClicked();
				QuitNativeReporter.logQuitNativeClick(context);
				
				// 点击了,那就加载下一个广告
				loadAd("YOUR_FACEBOOK_PLACEMENT_ID");
				
			}
		});
		nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
		QuitNativeReporter.logQuitNativeRequest(context);
	}
	
	public boolean isReady() {
		return true;
	}
	
	/**
	 * Destroys the current ad and drops the context reference.
	 */
	public void destroy() {
		if(nativeAd != null) {
			nativeAd.destroy();
			nativeAd = null;
		}
		context = null;
	}
	
}
