/*
 * AdMob listener for the express native view owned by a NativeAdController. On load it shows the
 * AdMob view and notifies the controller's callback unless a Facebook native ad has already taken
 * the slot. It sends home or share analytics for impressions and clicks, depending on the unit id
 * the controller was built with.
 */
package com.nordetix.adnew.ads;

import android.util.Log;
import android.view.View;

import com.nordetix.adnew.analytics.HomeNativeEvents;
import com.nordetix.adnew.analytics.ShareNativeEvents;

class AdMobNativeListener extends com.google.android.gms.ads.AdListener {
    final NativeAdController owner;

    AdMobNativeListener(NativeAdController owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded() {
        // FacebookNativeAdListener sets adShown when the Facebook ad loads, so any AdMob load
        // after that leaves its view hidden and sends no impression.
        if (!this.owner.adShown) {
            this.owner.admobAdView.setVisibility(View.VISIBLE);
            if (this.owner.callback != null) {
                this.owner.callback.onAdMobAdLoaded();
            }

            // Only the two literal unit ids pick an analytics channel; with any other id the ad is
            // shown but no event is sent.
            if (this.owner.admobUnitId == "ADMOB_NATIVE_AD_UNIT_ID_HOME") {
                HomeNativeEvents.sendAdmobNoFloorImpression(this.owner.activity);
                Log.e(NativeAdController.TAG, "admob Home native onAdLoaded");
            } else if (this.owner.admobUnitId == "ADMOB_NATIVE_AD_UNIT_ID_SHARE") {
                ShareNativeEvents.sendAdmobNoFloorImpression(this.owner.activity);
                Log.e(NativeAdController.TAG, "admob Share native onAdLoaded");
            }
        }

    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e(NativeAdController.TAG, "admob native onAdFailedToLoad" + errorCode);
    }

    @Override
    public void onAdOpened() {
        Log.e(NativeAdController.TAG, "admob native onAdOpened");
    }

    @Override
    public void onAdLeftApplication() {
        if (this.owner.admobUnitId == "ADMOB_NATIVE_AD_UNIT_ID_HOME") {
            HomeNativeEvents.sendAdmobNoFloorClick(this.owner.activity);
            Log.e(NativeAdController.TAG, "admob Home native click");
        } else if (this.owner.admobUnitId == "ADMOB_NATIVE_AD_UNIT_ID_SHARE") {
            ShareNativeEvents.sendAdmobNoFloorClick(this.owner.activity);
            Log.e(NativeAdController.TAG, "admob Share native click");
        }

    }

    @Override
    public void onAdClosed() {
        Log.e(NativeAdController.TAG, "admob native onAdClosed");
    }
}
