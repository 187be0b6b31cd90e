/*
 * Touch listener that FacebookNativeAdListener attaches to the Facebook native ad; it consumes no
 * touches and returns false, so the ad's own handling still runs.
 */
package com.nordetix.adnew.ads;

import android.view.MotionEvent;
import android.view.View;

import com.nordetix.adnew.R;

class NativeAdTouchListener implements View.OnTouchListener {
    final FacebookNativeAdListener owner;

    NativeAdTouchListener(FacebookNativeAdListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && v.getId() != R.id.native_ad_call_to_action && v.getId() == R.id.native_ad_media) {
        }

        return false;
    }
}
