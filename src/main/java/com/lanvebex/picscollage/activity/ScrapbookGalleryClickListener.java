/*
 * Opens the image picker for the scrapbook and closes the tool panels.
 */
package com.lanvebex.picscollage.activity;

import android.view.View;

class ScrapbookGalleryClickListener implements View.OnClickListener {

	final ScrapbookActivity activity;

	ScrapbookGalleryClickListener(ScrapbookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// pickMode 1 is set before the picker launches, so the result is read under that mode.
		activity.pickMode = 1;
        activity.launchImagePicker();
        activity.hideToolPanels();
        activity.removeToolFragment();
        activity.clearToolCheck();
	}

}
