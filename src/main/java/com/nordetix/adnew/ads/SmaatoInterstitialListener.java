/*
 * Smaato interstitial listener that shows the shared smaatoInterstitial when it becomes ready, but
 * only if a Smaato show was requested through smaatoPending and no InterstitialManager ad is
 * showing. adType picks which placement's pending flag to raise, which keeps that placement's
 * Facebook and AdMob code from showing. Each show starts a new load and sends a request event,
 * storing its time in lastSmaatoRequestTime.
 */
package com.nordetix.adnew.ads;

import android.app.Activity;
import android.util.Log;

import com.smaato.soma.interstitial.InterstitialAdListener;

class SmaatoInterstitialListener implements InterstitialAdListener {
    final InterstitialAdManager manager;
    final Activity activity;

    SmaatoInterstitialListener(InterstitialAdManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onReadyToShow() {
        if (!InterstitialManager.showing && InterstitialAdManager.smaatoPending) {
            // smaatoPending is cleared first, so one request yields at most one show even if the
            // ready callback repeats.
            InterstitialAdManager.smaatoPending = false;
            // adType 1, 2 and 3 raise the home, back and edit pending flags; any other value shows
            // the ad without raising one.
            if (InterstitialAdManager.adType == 1) {
                InterstitialAdManager.homePending = true;
                Log.e(InterstitialAdManager.smaatoTag, "2016smaatoHomeInterstitial show");
            } else if (InterstitialAdManager.adType == 2) {
                InterstitialAdManager.backPending = true;
                Log.e(InterstitialAdManager.smaatoTag, "2016smaatoBackInterstitial show");
            } else if (InterstitialAdManager.adType == 3) {
                InterstitialAdManager.editPending = true;
                Log.e(InterstitialAdManager.smaatoTag, "2016smaatoEditInterstitial show");
            }
            InterstitialAdManager.smaatoInterstitial.show();
        }
    }

    @Override
    public void onWillShow() {
        this.manager.sendSmaatoImpression(this.activity);
        // A new ad is requested as soon as this one starts showing, so the next show can be ready.
        InterstitialAdManager.smaatoInterstitial.asyncLoadNewBanner();
        Log.e(InterstitialAdManager.smaatoTag, "smaatoInterstitial after show requst");
        this.manager.sendSmaatoRequest(this.activity);
        this.manager.lastSmaatoRequestTime = System.currentTimeMillis();
    }

    @Override
    public void onWillOpenLandingPage() {
        Log.e(InterstitialAdManager.smaatoTag, "smaatoHomeInterstitial click");
        this.manager.sendSmaatoClick(this.activity);
    }

    @Override
    public void onWillClose() {
    }

    @Override
    public void onFailedToLoadAd() {
        Log.e(InterstitialAdManager.smaatoTag, "smaatoHomeInterstitial onFailed");
        // Reloads only when smaatoInterstitial.isInterstitialReady() is false, and then records the request time.
        if (!InterstitialAdManager.smaatoInterstitial.isInterstitialReady()) {
            InterstitialAdManager.smaatoInterstitial.asyncLoadNewBanner();
            this.manager.sendSmaatoRequest(this.activity);
            Log.e(InterstitialAdManager.smaatoTag, "smaatoInterstitial onFailed requst");
            this.manager.lastSmaatoRequestTime = System.currentTimeMillis();
        }
    }
}
