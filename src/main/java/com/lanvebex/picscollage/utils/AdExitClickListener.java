/*
 * Handles the yes button of the exit confirmation dialog: it shows the back interstitial ad with
 * code 102, then finishes the activity the dialog was built with.
 */
package com.lanvebex.picscollage.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.nordetix.adnew.ads.InterstitialAdManager;

final class AdExitClickListener implements DialogInterface.OnClickListener{
    final Context context;
    AdExitClickListener(Context context){
        this.context = context;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The stored context must be an Activity, because it is cast here before any type test.
        InterstitialAdManager.getInstance((Activity)context).showBackAd(102);
        ((Activity)context).finish();

    }
}
