/*
 * Shows the dialog, then after 200 ms posts an AnimateRunnable that starts the star animations.
 */
package com.lanvebex.picscollage.view;

class ShowDialogRunnable implements Runnable {
    final AnimatedDialog owner;
    ShowDialogRunnable(AnimatedDialog owner) {
        this.owner=owner;
    }
    @Override
    public void run() {
        owner.dialog.show();
        owner.handler.postDelayed(new AnimateRunnable(this), 200);
    }
}
