/*
 * Defers resizing the activity layout to its stored resolution until the first global layout pass
 * has run.
 */
package com.lanvebex.picscollage.activity;

import android.view.ViewTreeObserver;

class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener
{

    final ScrapbookActivity activity;

    LayoutReadyListener(ScrapbookActivity scrapbookactivity)
    {
        activity = scrapbookactivity;
    }

    @Override
    public void onGlobalLayout()
    {
        // Unregistering first makes the resize run once, not again on every later layout pass.
        activity.bottomToolBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.resizeLayout(activity.resolution);
    }
}
