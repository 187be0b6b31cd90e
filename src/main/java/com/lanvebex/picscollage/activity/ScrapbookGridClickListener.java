package com.lanvebex.picscollage.activity;

import android.view.View;

class ScrapbookGridClickListener implements View.OnClickListener {

	final ScrapbookActivity activity;

	ScrapbookGridClickListener(ScrapbookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Same flow as the reset button, but it goes through the camera permission request
		// instead.
		activity.pickMode = 1;
        activity.requestCameraPermission();
        activity.hideToolPanels();
        activity.removeToolFragment();
        activity.clearToolCheck();
	}

}
