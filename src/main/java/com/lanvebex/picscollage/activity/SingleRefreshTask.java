package com.lanvebex.picscollage.activity;

class SingleRefreshTask implements Runnable {
    final SingleActivity activity;

    SingleRefreshTask(SingleActivity activity) {
        this.activity = activity;
    }

    /**
     * Wraps refreshViews so it can be posted and run later.
     */
    public void run() {
        activity.refreshViews();
    }
}
