/*
 * TimerTask that posts AdMobHomeShowTask to the UI thread as the AdMob home fallback. It is
 * skipped while an InterstitialManager ad is showing, a Smaato home ad is pending or the Facebook
 * home ad has already shown.
 */
package com.nordetix.adnew.ads;

import java.util.TimerTask;

class HomeInterstitialTask extends TimerTask {
    final InterstitialAdManager manager;

    HomeInterstitialTask(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (!InterstitialManager.showing && !InterstitialAdManager.homePending && !InterstitialAdManager.homeFacebookShown) {
            InterstitialAdManager.activity.runOnUiThread(new AdMobHomeShowTask(this));
        }
    }
}
