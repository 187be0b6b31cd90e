/*
 * Starts the scrapbook camera only after the camera permission request succeeds, through the
 * activity's startCamera.
 */
package com.lanvebex.picscollage.activity;

import com.gun0912.tedpermission.PermissionListener;

import java.util.ArrayList;

class ScrapbookPermissionCallback implements PermissionListener {
	final ScrapbookActivity activity;

	ScrapbookPermissionCallback(ScrapbookActivity activity) {
		this.activity = activity;
	}

	/**
	 * The camera starts only after permission. Denial starts nothing.
	 */
	@Override
	public void onPermissionGranted() {
		activity.startCamera();
	}

	@Override
	public void onPermissionDenied(ArrayList<String> arrayList) {
	}
}
