/*
 * Opens the image picker with isLocked cleared, so the next popup dismiss deselects the block,
 * then closes all panels, the open fragment and the tab selection.
 */
package com.lanvebex.picscollage.activity;

import android.view.View;

class CollageResetClickListener implements View.OnClickListener {
    final CollageActivity activity;

    CollageResetClickListener(CollageActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // 替换图片
        activity.isLocked = false;
        activity.openImagePicker();
        activity.hideAllPanels();
        activity.removeFragment();
        activity.clearTabSelection();
    }
}
