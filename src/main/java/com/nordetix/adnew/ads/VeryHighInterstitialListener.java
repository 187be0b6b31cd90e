/*
 * Keeps the veryHighAd interstitial loaded and shows it automatically when a show was requested
 * before it was ready, using Google Mobile Ads callbacks and InterstitialManager's static fields.
 * onAdClosed and onAdFailedToLoad both issue a new request only when the ad is neither loading nor
 * loaded, and both stamp veryHighLastLoad. veryHighCount limits failure retries. onAdLoaded resets
 * the count and consumes a pending forceShow.
 */
package com.nordetix.adnew.ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class VeryHighInterstitialListener extends AdListener {
    final InterstitialManager owner;
    VeryHighInterstitialListener(InterstitialManager owner){
        this.owner = owner;
    }

    @Override
    public void onAdClosed() {

        // Guarding on both states prevents overlapping requests and keeps a ready ad from being
        // thrown away.
        if (!InterstitialManager.veryHighAd.isLoading()&&!InterstitialManager.veryHighAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            Log.e(InterstitialManager.TAG,"Request a new Very high Interstitial by adopen");
            InterstitialManager.veryHighAd.loadAd(adRequest);
            InterstitialManager.veryHighLastLoad = System.currentTimeMillis();
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e(InterstitialManager.TAG,"Very High interstitial is FailedToLoad!"+errorCode);
        // From 0, failures 1 to 4 each retry; the 5th makes veryHighCount 5 and no request follows
        // until a load resets it.
        InterstitialManager.veryHighCount++;
        if (!InterstitialManager.veryHighAd.isLoading()&&!InterstitialManager.veryHighAd.isLoaded()&&InterstitialManager.veryHighCount<5) {
            AdRequest adRequest = new AdRequest.Builder().build();
            Log.e(InterstitialManager.TAG,"Request a new Very high Interstitial by failed");
            InterstitialManager.veryHighAd.loadAd(adRequest);
            InterstitialManager.veryHighLastLoad = System.currentTimeMillis();
        }
    }

    @Override
    public void onAdLeftApplication() {
        Log.e(InterstitialManager.TAG,"Very High interstitial click");
    }

    @Override
    public void onAdOpened() {
        Log.e(InterstitialManager.TAG,"Very High interstitial is ready to show!");
    }

    @Override
    public void onAdLoaded() {
        InterstitialManager.veryHighCount=0;
        Log.e(InterstitialManager.TAG,"Very High interstitial is ready!");
        // The flags are shared across all slot listeners, so the first one to load while forceShow
        // is set shows its ad and clears the request for the rest.
        if(InterstitialManager.forceShow&&!InterstitialManager.showing)
        {
            InterstitialManager.forceShow=false;
            InterstitialManager.showing =true;

            Log.e(InterstitialManager.TAG,"2016Very High interstitial is auto show!");
            InterstitialManager.veryHighAd.show();
        }
    }

}
