package com.nordetix.adnew.ads;

import java.util.TimerTask;

class BackInterstitialTask extends TimerTask {
    final InterstitialAdManager manager;

    BackInterstitialTask(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Same gate as the home task, plus backAdMobShown, which BackInterstitialRetryTask sets once
        // it has shown the back AdMob ad.
        if (!InterstitialManager.showing && !InterstitialAdManager.backPending && !InterstitialAdManager.backFacebookShown && !InterstitialAdManager.backAdMobShown) {
            InterstitialAdManager.activity.runOnUiThread(new AdMobBackShowTask(this));
        }
    }
}
