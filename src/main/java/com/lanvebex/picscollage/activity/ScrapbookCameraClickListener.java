package com.lanvebex.picscollage.activity;

import android.view.View;

class ScrapbookCameraClickListener implements View.OnClickListener {

	final ScrapbookActivity activity;

	ScrapbookCameraClickListener(ScrapbookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Same flow as the gallery button, but it goes through the camera permission request
		// instead.
		activity.pickMode = 1;
        activity.requestCameraPermission();
        activity.hideToolPanels();
        activity.removeToolFragment();
        activity.clearToolCheck();
	}

}
