package com.lanvebex.picscollage.activity;

/**
 * Runnable that calls refreshViews on the single-image activity when it runs.
 */
class SingleReloadRunnable implements Runnable {
    final SingleActivity activity;

    SingleReloadRunnable(SingleActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.refreshViews();
    }
}
