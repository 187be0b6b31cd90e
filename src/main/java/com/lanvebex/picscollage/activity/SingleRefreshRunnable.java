package com.lanvebex.picscollage.activity;

class SingleRefreshRunnable implements Runnable {
    final SingleActivity activity;

    SingleRefreshRunnable(SingleActivity activity) {
        this.activity = activity;
    }

    /**
     * Posted task that calls refreshViews; it has the same body as SingleReloadRunnable.
     */
    public void run() {
        activity.refreshViews();
    }
}
