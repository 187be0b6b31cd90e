/*
 * Facebook listener for the edit interstitial that works like the back listener but with the
 * editPending and editFacebookShown flags. It shows editFacebookAd as soon as it loads if no
 * InterstitialManager ad is showing, no Smaato edit ad is pending and it has not shown yet. Errors
 * are only logged, and clicks are reported through the manager.
 */
package com.nordetix.adnew.ads;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class FacebookEditInterstitialListener implements InterstitialAdListener {
    final InterstitialAdManager manager;

    FacebookEditInterstitialListener(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        if (ad == InterstitialAdManager.editFacebookAd) {
            if (adError.getErrorCode() == 1001) {
            }
            Log.e(InterstitialAdManager.facebookTag, "999 facebookEditInterstitialAd failed to load: " + adError.getErrorMessage());
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        if (ad == InterstitialAdManager.editFacebookAd) {
            Log.e(InterstitialAdManager.facebookTag, "999 facebookEditInterstitialAd loaded.");
            if (!InterstitialManager.showing && !InterstitialAdManager.editPending && !InterstitialAdManager.editFacebookShown) {
                // The shown flag is set before show(), so a second load callback cannot show the
                // edit ad twice.
                InterstitialAdManager.editFacebookShown = true;
                InterstitialAdManager.editFacebookAd.show();
                this.manager.sendFbImpression(InterstitialAdManager.activity);
                Log.e(InterstitialAdManager.facebookTag, "999facebookEditInterstitialAd Show");
            }
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.e(InterstitialAdManager.facebookTag, "999facebookEditInterstitialAd Clicked");
        this.manager.sendFbClick(InterstitialAdManager.activity);
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Destroys the dismissed edit ad; editFacebookShown is not reset here.
        InterstitialAdManager.editFacebookAd.destroy();
    }
}
