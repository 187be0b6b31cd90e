/*
 * Popup dismiss handler: unless isLocked is set, it deselects the selected block and redraws the
 * jigsaw view.
 */
package com.lanvebex.picscollage.activity;

import android.widget.PopupWindow;

class CollageDismissListener implements PopupWindow.OnDismissListener {
    final CollageActivity activity;

    CollageDismissListener(CollageActivity activity) {
        this.activity = activity;
    }

    public void onDismiss() {
        if (!activity.isLocked) {
            this.activity.selectedBlock.setSelected(false);
            this.activity.jigsawView.postInvalidate();
            return;
        }
        // A locked dismiss keeps the selection and consumes the flag, so only one dismiss is
        // spared.
        this.activity.isLocked = false;
    }
}
