package com.lanvebex.picscollage.activity;

import android.view.ViewTreeObserver;

/**
 * Runs after a layout pass, removing itself from the bottom bar's observer first so later passes
 * don't lay out the canvas again, then lays out the canvas with resolution and 11.
 */
class SingleGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SingleActivity activity;

    SingleGlobalLayoutListener(SingleActivity activity) {
        this.activity = activity;
    }

    public void onGlobalLayout() {
        activity.bottomBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.layoutCanvas(activity.resolution, 11);
    }
}
