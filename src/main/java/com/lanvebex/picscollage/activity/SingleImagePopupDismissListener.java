package com.lanvebex.picscollage.activity;

import android.widget.PopupWindow;

class SingleImagePopupDismissListener implements PopupWindow.OnDismissListener {
    final SingleActivity activity;

    SingleImagePopupDismissListener(SingleActivity activity) {
        this.activity = activity;
    }

    /**
     * isLocked is a one-shot flag: it spares one dismiss from deselecting the block, then resets.
     */
    public void onDismiss() {
        if (!activity.isLocked) {
            activity.selectedBlock.setSelected(false);
            activity.jigsawView.postInvalidate();
        } else {
            activity.isLocked = false;
        }
    }
}
