/*
 * Starts loading local images once the permission request is granted. Denial loads nothing and
 * leaves the screen as it is.
 */
package com.lanvebex.picscollage.activity;

import com.gun0912.tedpermission.PermissionListener;

import java.util.ArrayList;

class LocalImagesPermissionCallback implements PermissionListener {

	final LocalImagesPickActivity activity;

	LocalImagesPermissionCallback(LocalImagesPickActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onPermissionGranted() {
		activity.loadImages();
	}


	@Override
	public void onPermissionDenied(ArrayList<String> arrayList) {

	}
}
