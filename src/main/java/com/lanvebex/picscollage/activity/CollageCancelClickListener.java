/*
 * Opens the image picker with isLocked cleared, so the next popup dismiss deselects the block,
 * then closes all panels, the open fragment and the tab selection.
 */
package com.lanvebex.picscollage.activity;

import android.view.View;

class CollageCancelClickListener implements View.OnClickListener {
    final CollageActivity activity;

    CollageCancelClickListener(CollageActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.isLocked = false;
        activity.openImagePicker();
        activity.hideAllPanels();
        activity.removeFragment();
        activity.clearTabSelection();
    }
}
