/*
 * Keeps the lowAd interstitial stocked and can show it automatically, driven by Google Mobile Ads
 * callbacks and static fields on InterstitialManager. Closing the ad or a failed load requests a
 * new one unless a request is running or an ad is ready, and records lowLastLoad. Failures are
 * capped through lowCount. A load resets that count and shows the ad if forceShow is set and
 * nothing is showing; these flags are shared with the other slot listeners.
 */
package com.nordetix.adnew.ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class LowInterstitialListener extends AdListener {
    final InterstitialManager owner;
    LowInterstitialListener(InterstitialManager owner){
        this.owner = owner;
    }

    @Override
    public void onAdClosed() {

        // Requesting only when idle and empty avoids overlapping loads and discarding a loaded ad.
        if (!InterstitialManager.lowAd.isLoading()&&!InterstitialManager.lowAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            Log.e(InterstitialManager.TAG,"Request a new low Interstitial by adopen");
            InterstitialManager.lowAd.loadAd(adRequest);
            InterstitialManager.lowLastLoad = System.currentTimeMillis();
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e(InterstitialManager.TAG,"Low interstitial is FailedToLoad!"+errorCode);
        // Incremented first: from 0, failures 1 to 4 retry, failure 5 leaves the slot empty until
        // some other path loads it.
        InterstitialManager.lowCount++;
        if (InterstitialManager.lowCount<5&&!InterstitialManager.lowAd.isLoading()&&!InterstitialManager.lowAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            Log.e(InterstitialManager.TAG,"Request a new Low Interstitial by failed");
            InterstitialManager.lowAd.loadAd(adRequest);
            InterstitialManager.lowLastLoad = System.currentTimeMillis();
        }
    }

    @Override
    public void onAdLeftApplication() {
        Log.e(InterstitialManager.TAG,"Low interstitial click");
    }

    @Override
    public void onAdOpened() {
        Log.e(InterstitialManager.TAG,"Low interstitial is ready to show!");
    }

    @Override
    public void onAdLoaded() {
        InterstitialManager.lowCount=0;
        Log.e(InterstitialManager.TAG,"Low interstitial is ready!");
        // Clearing forceShow before show() lets only one of the five listeners satisfy a pending
        // show request.
        if(InterstitialManager.forceShow&&!InterstitialManager.showing)
        {
            InterstitialManager.forceShow=false;
            InterstitialManager.showing =true;

            Log.e(InterstitialManager.TAG,"2016Low interstitial is auto show!");
            InterstitialManager.lowAd.show();
        }
    }

}
