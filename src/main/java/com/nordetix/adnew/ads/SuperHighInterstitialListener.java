/*
 * Reloads the superHighAd interstitial and shows it on demand, responding to Google Mobile Ads
 * callbacks and reading and writing only static fields of InterstitialManager. When the ad is
 * closed or fails to load, a new request goes out if the ad is idle and empty, and
 * superHighLastLoad records when. Failure retries stop after the counter reaches 5. A successful
 * load resets the counter and shows the ad if forceShow was set while nothing was showing.
 */
package com.nordetix.adnew.ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class SuperHighInterstitialListener extends AdListener {
    final InterstitialManager owner;
    SuperHighInterstitialListener(InterstitialManager owner){
        this.owner = owner;
    }

    @Override
    public void onAdClosed() {

        // Both checks are needed: a request in progress or a loaded ad means nothing new should be
        // requested.
        if (!InterstitialManager.superHighAd.isLoading()&&!InterstitialManager.superHighAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            Log.e(InterstitialManager.TAG,"Request a new Super high Interstitial by adopen");
            InterstitialManager.superHighAd.loadAd(adRequest);
            InterstitialManager.superHighLastLoad = System.currentTimeMillis();
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e(InterstitialManager.TAG,"Super High interstitial is FailedToLoad!"+errorCode);
        // Counting before the comparison means failures 1 through 4 retry and failure 5 stops,
        // from a counter of 0.
        InterstitialManager.superHighCount++;
        if (!InterstitialManager.superHighAd.isLoading()&&!InterstitialManager.superHighAd.isLoaded()&&InterstitialManager.superHighCount<5) {
            AdRequest adRequest = new AdRequest.Builder().build();
            Log.e(InterstitialManager.TAG,"Request a new Super high Interstitial by failed");
            InterstitialManager.superHighAd.loadAd(adRequest);
            InterstitialManager.superHighLastLoad = System.currentTimeMillis();
        }
    }

    @Override
    public void onAdLeftApplication() {
        Log.e(InterstitialManager.TAG,"Super High interstitial click");
    }

    @Override
    public void onAdOpened() {
        Log.e(InterstitialManager.TAG,"Super High interstitial is ready to show!");
    }

    @Override
    public void onAdLoaded() {
        InterstitialManager.superHighCount=0;
        Log.e(InterstitialManager.TAG,"Super High interstitial is ready!");
        // Setting showing and clearing forceShow before show() stops another slot's onAdLoaded
        // from showing a second ad for the same request.
        if(InterstitialManager.forceShow&&!InterstitialManager.showing)
        {
            InterstitialManager.forceShow=false;
            InterstitialManager.showing =true;

            Log.e(InterstitialManager.TAG,"2016Super High interstitial is auto show!");
            InterstitialManager.superHighAd.show();
        }
    }

}
