/*
 * Manages reloading and optional auto-display of the midAd interstitial through Google Mobile Ads
 * callbacks, with all state held in InterstitialManager's static fields. Closing the ad requests a
 * replacement and stamps midLastLoad. A failed load retries while midCount stays under 5. A
 * successful load zeroes midCount and shows the ad when forceShow is pending and no other slot is
 * showing.
 */
package com.nordetix.adnew.ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class MidInterstitialListener extends AdListener {
    final InterstitialManager owner;
    MidInterstitialListener(InterstitialManager owner){
        this.owner = owner;
    }

    @Override
    public void onAdClosed() {

        // Skips the request if midAd is already loading or holds a loaded ad.
        if (!InterstitialManager.midAd.isLoading()&&!InterstitialManager.midAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            Log.e(InterstitialManager.TAG,"Request a new mid Interstitial by adopen");
            InterstitialManager.midAd.loadAd(adRequest);
            InterstitialManager.midLastLoad = System.currentTimeMillis();
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e(InterstitialManager.TAG,"Mid interstitial is FailedToLoad!"+errorCode);
        // With midCount starting at 0, the fifth straight failure makes it 5 and ends retries;
        // only onAdLoaded sets it back to 0.
        InterstitialManager.midCount++;
        if (InterstitialManager.midCount<5&&!InterstitialManager.midAd.isLoading()&&!InterstitialManager.midAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            Log.e(InterstitialManager.TAG,"Request a new mid Interstitial by failed");
            InterstitialManager.midAd.loadAd(adRequest);
        }
    }

    @Override
    public void onAdLeftApplication() {
        Log.e(InterstitialManager.TAG,"Mid interstitial click");
    }

    @Override
    public void onAdOpened() {
        Log.e(InterstitialManager.TAG,"Mid interstitial is ready to show!");
    }

    @Override
    public void onAdLoaded() {
        InterstitialManager.midCount=0;
        Log.e(InterstitialManager.TAG,"Mid interstitial is ready!");
        // forceShow and showing are shared by every slot listener, so this check-then-set hands a
        // pending show to whichever slot loads first.
        if(InterstitialManager.forceShow&&!InterstitialManager.showing)
        {
            InterstitialManager.forceShow=false;
            InterstitialManager.showing =true;

            Log.e(InterstitialManager.TAG,"2016Mid interstitial is auto show!");
            InterstitialManager.midAd.show();
        }
    }

}
