/*
 * Runnable that BackInterstitialTask posts to the UI thread; it shows the back AdMob interstitial
 * and records an impression, but only once that ad has finished loading.
 */
package com.nordetix.adnew.ads;

import android.util.Log;

class AdMobBackShowTask implements Runnable {
    final BackInterstitialTask task;

    AdMobBackShowTask(BackInterstitialTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (InterstitialAdManager.backAdMobAd.isLoaded()) {
            InterstitialAdManager.backAdMobAd.show();
            this.task.manager.sendAdmobNoFloorImpression(InterstitialAdManager.activity);
            Log.e(InterstitialAdManager.adMobTag, "2016adMobBackInterstitial Show");
        }
    }
}
