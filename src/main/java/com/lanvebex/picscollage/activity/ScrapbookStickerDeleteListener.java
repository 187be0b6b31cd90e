/*
 * Removes a given sticker when the user confirms its delete dialog.
 */
package com.lanvebex.picscollage.activity;

import android.content.DialogInterface;

import com.nordetix.sticker.widget.StickerViewContainer;

class ScrapbookStickerDeleteListener implements DialogInterface.OnClickListener {

	final ScrapbookActivity activity;
	final StickerViewContainer sticker;

	ScrapbookStickerDeleteListener(ScrapbookActivity activity, StickerViewContainer sticker) {
		this.activity = activity;
		this.sticker = sticker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the positive button deletes and hides the sticker tools. Other buttons leave the
		// sticker in place.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			activity.stickerManager.removeSticker(sticker);
			activity.setStickerToolsVisible(false);
		}
	}

}
