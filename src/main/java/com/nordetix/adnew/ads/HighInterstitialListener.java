/*
 * Reloads and auto-shows one interstitial slot by reacting to Google Mobile Ads callbacks, working
 * only through static state on InterstitialManager: the shared highAd instance, its failure
 * counter and last-load time, and the forceShow and showing flags that all five slot listeners
 * share. A close or a failed load starts a fresh request only when the ad is neither loading nor
 * loaded. A successful load clears the counter and, if a show is pending, displays the ad at once.
 */
package com.nordetix.adnew.ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class HighInterstitialListener extends AdListener {
    /**
     * Stored by the constructor, but the callbacks below read InterstitialManager's static fields
     * directly.
     */
    final InterstitialManager owner;
    HighInterstitialListener(InterstitialManager owner){
        this.owner = owner;
    }

    @Override
    public void onAdClosed() {

        // The guard stops a second request while one is in flight and keeps an already loaded ad
        // from being replaced.
        if (!InterstitialManager.highAd.isLoading()&&!InterstitialManager.highAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            Log.e(InterstitialManager.TAG,"Request a new high Interstitial by adopen");
            InterstitialManager.highAd.loadAd(adRequest);
            InterstitialManager.highLastLoad = System.currentTimeMillis();
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e(InterstitialManager.TAG,"High interstitial is FailedToLoad!"+errorCode);
        // The counter rises before the test, so starting from 0 the 1st to 4th consecutive
        // failures retry and the 5th stops; only onAdLoaded resets it.
        InterstitialManager.highCount++;
        if (!InterstitialManager.highAd.isLoading()&&!InterstitialManager.highAd.isLoaded()&&InterstitialManager.highCount<5) {
            AdRequest adRequest = new AdRequest.Builder().build();
            Log.e(InterstitialManager.TAG,"Request a new high Interstitial by failed");
            InterstitialManager.highAd.loadAd(adRequest);
            InterstitialManager.highLastLoad = System.currentTimeMillis();
        }
    }

    @Override
    public void onAdLeftApplication() {
        Log.e(InterstitialManager.TAG,"High interstitial click");
    }

    @Override
    public void onAdOpened() {
        Log.e(InterstitialManager.TAG,"High interstitial is ready to show!");
    }

    @Override
    public void onAdLoaded() {
        InterstitialManager.highCount=0;
        Log.e(InterstitialManager.TAG,"High interstitial is ready!");
        // forceShow is cleared and showing is set before show(), so the first slot to load while a
        // show is pending takes it and later loads skip.
        if(InterstitialManager.forceShow&&!InterstitialManager.showing)
        {
            InterstitialManager.forceShow=false;
            InterstitialManager.showing =true;

            Log.e(InterstitialManager.TAG,"2016High interstitial is auto show!");
            InterstitialManager.highAd.show();
        }
    }

}
