package com.lanvebex.picscollage.activity;

import com.gun0912.tedpermission.PermissionListener;

import java.util.ArrayList;

class ScrapbookPermissionCallback implements PermissionListener {
	final ScrapbookActivity activity;

	ScrapbookPermissionCallback(ScrapbookActivity activity) {
		this.activity = activity;
	}

	/**
	 * Menu views are bound only after permission. Denial leaves them unbound.
	 */
	@Override
	public void onPermissionGranted() {
		activity.bindMenuViews();
	}

	@Override
	public void onPermissionDenied(ArrayList<String> arrayList) {
	}
}
