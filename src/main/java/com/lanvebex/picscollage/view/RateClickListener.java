/*
 * Handles the rate button by posting an OpenMarketRunnable on the dialog's handler after
 * animDelay, passing it the context it needs to open the market.
 */
package com.lanvebex.picscollage.view;

import android.content.Context;
import android.view.View;

class RateClickListener implements View.OnClickListener {
    final  AnimatedDialog owner;
    final Context context;
    RateClickListener(AnimatedDialog owner, Context context) {
        this.owner=owner;
        this.context=context;
    }

    @Override
    public void onClick(View v) {
        // open market for rating
        owner.handler.postDelayed(new OpenMarketRunnable(this), owner.animDelay);
    }
}
