/*
 * Facebook listener for the home interstitial. A loaded homeFacebookAd is shown and counted as an
 * impression at once when no InterstitialManager ad is showing and no Smaato home ad is pending.
 * Clicks are reported through the InterstitialAdManager.
 */
package com.nordetix.adnew.ads;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class FacebookHomeInterstitialListener implements InterstitialAdListener {
    final InterstitialAdManager manager;

    FacebookHomeInterstitialListener(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Callbacks from any other Ad object are ignored, so errors are logged only for the
        // current homeFacebookAd.
        if (ad == InterstitialAdManager.homeFacebookAd) {
            if (adError.getErrorCode() == 1001) {
            }
            Log.e(InterstitialAdManager.facebookTag, "facebookHomeInterstitialAd failed to load: " + adError.getErrorMessage());
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        if (ad == InterstitialAdManager.homeFacebookAd) {
            Log.e(InterstitialAdManager.facebookTag, "facebookHomeInterstitialAd loaded.");
            // homeFacebookShown is set before show() so this callback and HomeInterstitialTask
            // cannot put up a second home ad. This listener never clears it.
            if (!InterstitialManager.showing && !InterstitialAdManager.homePending && !InterstitialAdManager.homeFacebookShown) {
                InterstitialAdManager.homeFacebookShown = true;
                InterstitialAdManager.homeFacebookAd.show();
                // The impression is sent right after show(), not from onInterstitialDisplayed,
                // which does nothing.
                this.manager.sendFbImpression(InterstitialAdManager.activity);
                Log.e(InterstitialAdManager.facebookTag, "2016facebookHomeInterstitialAd show");
            }
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.e(InterstitialAdManager.facebookTag, "facebookHomeInterstitialAd Clicked");
        this.manager.sendFbClick(InterstitialAdManager.activity);
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Destroying the dismissed ad leaves homeFacebookShown true, so HomeInterstitialTask still
        // skips its AdMob fallback afterwards.
        InterstitialAdManager.homeFacebookAd.destroy();
    }
}
