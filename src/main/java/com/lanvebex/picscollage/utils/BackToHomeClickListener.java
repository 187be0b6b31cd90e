/*
 * Handles the yes button of the back confirmation dialog. It asks for the back interstitial ad and
 * logs the step. When the context is an Activity, it finishes that activity with a custom exit
 * animation.
 */
package com.lanvebex.picscollage.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.lanvebex.picscollage.R;
import com.nordetix.adnew.ads.InterstitialAdManager;

final class BackToHomeClickListener implements DialogInterface.OnClickListener{
    final Context context;
    BackToHomeClickListener(Context context){
        this.context = context;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        InterstitialAdManager.getInstance((Activity)context).showBackAd(100);
        Log.e("smaato", "BACKAD_EDIT_TO_HOME");
        if (context instanceof Activity){
            InterstitialAdManager.getInstance((Activity)context).showBackAd(102);
            ((Activity)context).finish();
            ((Activity)context).overridePendingTransition(R.anim.list_in_false, R.anim.list_out_true);
        }

    }
}
