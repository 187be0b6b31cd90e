/*
 * Runnable posted by FacebookBackInterstitialListener when the Facebook back ad fails with error
 * code 1001; it falls back to the AdMob back interstitial if one is loaded.
 */
package com.nordetix.adnew.ads;

import android.util.Log;

class BackInterstitialRetryTask implements Runnable {
    final FacebookBackInterstitialListener listener;

    BackInterstitialRetryTask(FacebookBackInterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (InterstitialAdManager.backAdMobAd != null && InterstitialAdManager.backAdMobAd.isLoaded()) {
            // Setting backAdMobShown before show() stops BackInterstitialTask from showing the
            // back AdMob ad again.
            InterstitialAdManager.backAdMobShown = true;
            InterstitialAdManager.backAdMobAd.show();
            this.listener.manager.sendAdmobNoFloorImpression(InterstitialAdManager.activity);
            Log.e(InterstitialAdManager.adMobTag, "2016adMobBackInterstitial Show");
        }
    }
}
