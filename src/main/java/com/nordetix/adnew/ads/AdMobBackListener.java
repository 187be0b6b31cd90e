/*
 * AdMob listener for the back interstitial: it only logs load results, and when the user leaves
 * the app from the ad it reports a click through the InterstitialAdManager, using that manager's
 * static activity as the context.
 */
package com.nordetix.adnew.ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class AdMobBackListener extends AdListener {
    final InterstitialAdManager manager;

    AdMobBackListener(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded() {
        Log.e(InterstitialAdManager.adMobTag, "adMobBackInterstitial onAdLoaded!");
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e(InterstitialAdManager.adMobTag, "adMobBackInterstitial onAdFailedToLoad!" + errorCode);
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClosed() {
    }

    /**
     * Leaving the application is the only event here that sends analytics; opening and closing do
     * nothing.
     */
    @Override
    public void onAdLeftApplication() {
        Log.e(InterstitialAdManager.adMobTag, "adMobBackInterstitial click!");
        this.manager.sendAdmobNoFloorClick(InterstitialAdManager.activity);
    }
}
