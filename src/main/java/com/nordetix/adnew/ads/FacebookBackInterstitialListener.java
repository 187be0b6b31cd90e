/*
 * Facebook listener for the back interstitial. It ignores events for any ad other than
 * InterstitialAdManager.backFacebookAd. It shows that ad as soon as it loads, unless an
 * InterstitialManager ad is showing, a Smaato back ad is pending or it has already shown. On error
 * 1001 it hands over to BackInterstitialRetryTask for the AdMob fallback.
 */
package com.nordetix.adnew.ads;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class FacebookBackInterstitialListener implements InterstitialAdListener {
    final InterstitialAdManager manager;

    FacebookBackInterstitialListener(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        if (ad == InterstitialAdManager.backFacebookAd) {
            Log.e(InterstitialAdManager.facebookTag, "facebookBackInterstitial onError" + adError.getErrorMessage());
            // The fallback is skipped when a Smaato back ad is pending or the Facebook back ad has
            // already shown, so two back ads are not put up.
            if (adError.getErrorCode() == 1001 && !InterstitialAdManager.backPending && !InterstitialAdManager.backFacebookShown) {
                InterstitialAdManager.activity.runOnUiThread(new BackInterstitialRetryTask(this));
            }
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        if (ad == InterstitialAdManager.backFacebookAd) {
            Log.e(InterstitialAdManager.facebookTag, "facebookBackInterstitial loaded.");
            if (!InterstitialManager.showing && !InterstitialAdManager.backPending && !InterstitialAdManager.backFacebookShown) {
                InterstitialAdManager.backFacebookShown = true;
                InterstitialAdManager.backFacebookAd.show();
                this.manager.sendFbImpression(InterstitialAdManager.activity);
                Log.e(InterstitialAdManager.facebookTag, "facebookBackInterstitialAd Show");
            }
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.e(InterstitialAdManager.facebookTag, "facebookBackInterstitialAd Clicked");
        this.manager.sendFbClick(InterstitialAdManager.activity);
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // The dismissed ad is destroyed; nothing in this listener clears backFacebookShown, so it
        // will not show a back ad again.
        InterstitialAdManager.backFacebookAd.destroy();
    }
}
