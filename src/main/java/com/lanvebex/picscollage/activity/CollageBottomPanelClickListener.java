/*
 * Puts the collage screen into edit mode on click: other panels and the bottom bar are hidden and
 * the fill panel is shown.
 */
package com.lanvebex.picscollage.activity;

import android.view.View;

class CollageBottomPanelClickListener implements View.OnClickListener {
    final CollageActivity activity;

    CollageBottomPanelClickListener(CollageActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // While isLocked is set, CollageDismissListener keeps the block selected on the next popup
        // dismiss and clears the flag.
        activity.isLocked = true;
        activity.inEditMode = true;
        activity.hideAllPanels();
        activity.hideBottomBar();
        if (!activity.fillLayout.isShown()) {
            activity.fillLayout.setVisibility(View.VISIBLE);
        }
        activity.removeFragment();
        activity.clearTabSelection();
    }
}
