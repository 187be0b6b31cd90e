/*
 * Handles the later button: after the dialog's animDelay, it posts a LaterRunnable on the dialog's
 * handler and hands it rateMode and the context.
 */
package com.lanvebex.picscollage.view;

import android.content.Context;
import android.view.View;

class LaterClickListener implements View.OnClickListener {
    final AnimatedDialog owner;
    final boolean rateMode;
    final Context context;
    LaterClickListener(AnimatedDialog owner, boolean rateMode, Context context) {
        this.owner=owner;
        this.rateMode=rateMode;
        this.context=context;
    }

    @Override
    public void onClick(View v) {
        owner.handler.postDelayed(new LaterRunnable(this), owner.animDelay);
    }
}
