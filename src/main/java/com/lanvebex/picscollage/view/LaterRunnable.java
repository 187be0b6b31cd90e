/*
 * Dismisses the dialog, then resets one stored timer through SendPerfPrefs with the application
 * context: the home start time when rateMode is true, the share save time otherwise.
 */
package com.lanvebex.picscollage.view;

import com.lanvebex.picscollage.utils.SendPerfPrefs;

class LaterRunnable implements Runnable {
    final LaterClickListener parent;
    LaterRunnable(LaterClickListener parent) {
        this.parent=parent;
    }

    @Override
    public void run() {
        parent.owner.dialog.dismiss();
        if (parent.rateMode) {
            SendPerfPrefs.resetHomeStartTime(parent.context.getApplicationContext());
        } else {
            SendPerfPrefs.resetShareSaveTime(parent.context.getApplicationContext());
        }
    }
}
