/*
 * AdMob listener for the home interstitial: it logs loaded, failed and opened events, and reports
 * a click through InterstitialAdManager when the user leaves the app from the ad.
 */
package com.nordetix.adnew.ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class AdMobHomeListener extends AdListener {
    final InterstitialAdManager manager;

    AdMobHomeListener(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded() {
        Log.e(InterstitialAdManager.adMobTag, "adMobHomeInterstitial onAdLoaded!");
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e(InterstitialAdManager.adMobTag, "adMobHomeInterstitial onAdFailedToLoad!" + errorCode);
    }

    @Override
    public void onAdOpened() {
        Log.e(InterstitialAdManager.adMobTag, "adMobHomeInterstitial onAdOpened!");
    }

    /**
     * onAdClosed is empty, so this listener never requests a new home ad after one closes.
     */
    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdLeftApplication() {
        this.manager.sendAdmobNoFloorClick(InterstitialAdManager.activity);
        Log.e(InterstitialAdManager.adMobTag, "adMobHomeInterstitial Click!");
    }
}
