package com.lanvebex.picscollage.activity;

import android.view.View;

class SingleRemoveImageClickListener implements View.OnClickListener {
    final SingleActivity activity;

    SingleRemoveImageClickListener(SingleActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Same isLocked-before-dismiss order as the reset listener, so the selection survives the
        // popup closing.
        activity.isLocked = true;
        activity.dismissImagePopup();
        activity.updateImagePaths(activity.selectedBlock.getImagePath(), false);
    }
}
