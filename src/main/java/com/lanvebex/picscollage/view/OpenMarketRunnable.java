/*
 * Rate action: dismisses the dialog, opens the market page for this app's own package name, then
 * turns the dialog off through SendPerfPrefs.
 */
package com.lanvebex.picscollage.view;

import com.lanvebex.picscollage.utils.SendPerfPrefs;
import com.nordetix.moreapp.util.MarketUtils;

class OpenMarketRunnable implements Runnable {
    final RateClickListener parent;
    OpenMarketRunnable(RateClickListener parent) {
        this.parent=parent;
    }

    @Override
    public void run() {
        parent.owner.dialog.dismiss();
        MarketUtils.openMarket(parent.context, parent.context.getPackageName());
        SendPerfPrefs.disableDialog(parent.context.getApplicationContext());
    }
}
