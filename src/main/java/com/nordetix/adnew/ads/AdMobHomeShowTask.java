/*
 * Runnable that HomeInterstitialTask posts to the UI thread; it shows the home AdMob interstitial
 * and sends an impression only when that ad exists and has loaded.
 */
package com.nordetix.adnew.ads;

import android.util.Log;

class AdMobHomeShowTask implements Runnable {
    final HomeInterstitialTask task;

    AdMobHomeShowTask(HomeInterstitialTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The null check lets the task run before the home ad has been created without failing.
        if (InterstitialAdManager.homeAdMobAd != null && InterstitialAdManager.homeAdMobAd.isLoaded()) {
            InterstitialAdManager.homeAdMobAd.show();
            this.task.manager.sendAdmobNoFloorImpression(InterstitialAdManager.activity);
            Log.e(InterstitialAdManager.adMobTag, "2016adMobHomeInterstitialAd show");
        }
    }
}
