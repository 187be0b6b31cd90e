/*
 * Facebook native ad listener for a NativeAdController. When the controller's current nativeAd
 * loads, it takes the slot from AdMob. It hides the AdMob view, adds an AdChoices view, binds the
 * ad's content through NativeAdController.bindNativeAd, shows the container and reports a home or
 * share impression. Clicks are reported the same way, chosen by placement id.
 */
package com.nordetix.adnew.ads;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.nordetix.adnew.R;
import com.nordetix.adnew.analytics.HomeNativeEvents;
import com.nordetix.adnew.analytics.ShareNativeEvents;

class FacebookNativeAdListener implements AdListener {
    final NativeAdController owner;

    FacebookNativeAdListener(NativeAdController owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e(NativeAdController.TAG, "FaceBookNativeAd failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The callback hears about every load, including one for an Ad that is no longer the
        // controller's nativeAd, because it runs before the identity check.
        if (this.owner.callback != null) {
            this.owner.callback.onFacebookAdLoaded();
        }

        // adChoicesView is cleared first, so the null check below always builds a fresh
        // AdChoicesView on each matching load.
        this.owner.adChoicesView = null;
        if (this.owner.nativeAd != null && this.owner.nativeAd == ad) {
            // adShown makes AdMobNativeListener ignore any AdMob load that arrives after this
            // point.
            this.owner.adShown = true;
            this.owner.admobAdView.setVisibility(View.GONE);
            // Unregistering drops any earlier registration before bindNativeAd registers adView
            // again.
            this.owner.nativeAd.unregisterView();
            FrameLayout adChoicesContainer = (FrameLayout) this.owner.adView.findViewById(R.id.facebook_native_ad_choices_container);
            if (this.owner.adChoicesView == null) {
                this.owner.adChoicesView = new AdChoicesView(this.owner.activity, this.owner.nativeAd, true);
                adChoicesContainer.addView(this.owner.adChoicesView, 0);
            }

            NativeAdController.bindNativeAd(this.owner.nativeAd, this.owner.adView, this.owner.activity);
            this.owner.container.setVisibility(View.VISIBLE);
            if (this.owner.facebookPlacementId == "FACEBOOK_NATIVE_PLACEMENT_ID_HOME") {
                HomeNativeEvents.sendFbImpression(this.owner.activity);
                Log.e(NativeAdController.TAG, "Home FaceBookNativeAd onAdLoaded");
            } else if (this.owner.facebookPlacementId == "FACEBOOK_NATIVE_PLACEMENT_ID_SHARE") {
                ShareNativeEvents.sendFbImpression(this.owner.activity);
                Log.e(NativeAdController.TAG, "Share FaceBookNativeAd onAdLoaded");
            }

            // The touch listener always returns false, so touches still reach the ad's own click
            // handling.
            this.owner.nativeAd.setOnTouchListener(new NativeAdTouchListener(this));
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        if (this.owner.facebookPlacementId == "FACEBOOK_NATIVE_PLACEMENT_ID_HOME") {
            HomeNativeEvents.sendFbClick(this.owner.activity);
            Log.e(NativeAdController.TAG, "Home FaceBookNativeAd Clicked");
        } else if (this.owner.facebookPlacementId == "FACEBOOK_NATIVE_PLACEMENT_ID_SHARE") {
            ShareNativeEvents.sendFbClick(this.owner.activity);
            Log.e(NativeAdController.TAG, "Share FaceBookNativeAd Clicked");
        }

    }
}
