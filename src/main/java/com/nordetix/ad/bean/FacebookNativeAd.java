package com.nordetix.ad.bean;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.nordetix.ad.R;

/**
 * A Facebook native ad bound into the exit layout (icon, title, body, cover image, button).
 */
public class FacebookNativeAd extends AdBean implements BindableNativeAd {

	protected NativeAd nativeAd;

	public FacebookNativeAd(NativeAd nativeAd) {
		this.nativeAd = nativeAd;
	}

	/**
	 * Fills the views found in container and registers container for the ad's clicks.
	 */
	@Override
	public void bindView(View container) {
		NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), (ImageView) container.findViewById(R.id.facebook_native_ad_icon));
		NativeAd.downloadAndDisplayImage(nativeAd.getAdCoverImage(), (ImageView) container.findViewById(R.id.facebook_native_ad_image));
		((TextView) container.findViewById(R.id.facebook_native_ad_title)).setText(nativeAd.getAdTitle());
		((TextView) container.findViewById(R.id.facebook_native_ad_body)).setText(nativeAd.getAdBody());
		((Button) container.findViewById(R.id.facebook_native_ad_btn)).setText(nativeAd.getAdCallToAction());
		nativeAd.registerViewForInteraction(container);
	}

	@Override
	public void release() {
		nativeAd.destroy();
	}
}
