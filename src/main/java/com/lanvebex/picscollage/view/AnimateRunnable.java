/*
 * Last step of the reshow chain: starts the star animations on the dialog that queued it.
 */
package com.lanvebex.picscollage.view;

class AnimateRunnable implements Runnable {
    final ShowDialogRunnable parent;
    AnimateRunnable(ShowDialogRunnable parent) {
        this.parent=parent;
    }

    @Override
    public void run() {
        parent.owner.startAnimations();
    }
}
