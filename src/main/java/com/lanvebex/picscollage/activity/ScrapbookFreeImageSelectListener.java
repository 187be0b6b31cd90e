/*
 * Closes the popup and makes the free image currently chosen in freeImageView the selected
 * sticker.
 */
package com.lanvebex.picscollage.activity;

import android.view.View;

class ScrapbookFreeImageSelectListener implements View.OnClickListener {

	final ScrapbookActivity activity;

	ScrapbookFreeImageSelectListener(ScrapbookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissPopup();
		activity.setSelectedSticker(activity.freeImageView.getSelectedFreeImage());
	}

}
