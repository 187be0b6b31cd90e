/*
 * Puts the collage screen into edit mode and opens the filter panel with its close button, hiding
 * the other panels and the bottom bar.
 */
package com.lanvebex.picscollage.activity;

import android.view.View;

class CollagePanelClickListener implements View.OnClickListener {
    final CollageActivity activity;

    CollagePanelClickListener(CollageActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.isLocked = true;
        activity.inEditMode = true;
        activity.hideAllPanels();
        activity.hideBottomBar();
        if (!activity.filterLayout.isShown()) {
            // Only when the panel opens from hidden is the adapter's selection hidden and the list
            // refreshed.
            activity.filterAdapter.setHideSelection(true);
            activity.filterLayout.setVisibility(View.VISIBLE);
            activity.closeFilterButton.setVisibility(View.VISIBLE);
            activity.filterAdapter.notifyDataSetChanged();
        }
        activity.removeFragment();
        activity.clearTabSelection();
    }
}
