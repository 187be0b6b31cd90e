/*
 * Clears the block selection when a collage popup closes, unless isLocked asks to keep it.
 */
package com.lanvebex.picscollage.activity;

import android.widget.PopupWindow;

class CollagePopupDismissListener implements PopupWindow.OnDismissListener {

	final CollageActivity activity;

	CollagePopupDismissListener(CollageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		// isLocked holds for one dismissal only. It is reset here, so the next dismissal
		// deselects. selectedBlock must be non-null on that path.
		if (!activity.isLocked) {
			activity.selectedBlock.setSelected(false);
			activity.jigsawView.postInvalidate();
		} else {
			activity.isLocked = false;
		}
	}

}
