/*
 * Handles the picture-source choice dialog: item 0 goes to the camera and item 1 to the gallery.
 */
package com.lanvebex.picscollage.activity;

import android.content.DialogInterface;

class ScrapbookOptionsDialogListener implements DialogInterface.OnClickListener {

	final ScrapbookActivity activity;

	ScrapbookOptionsDialogListener(ScrapbookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Other values of which do nothing, and the dialog is dismissed in every case.
		switch (which) {
			case 0:
                // The camera goes through the permission request, which starts it only if granted.
                activity.requestCameraPermission();
                activity.hideToolPanels();
                activity.removeToolFragment();
                activity.clearToolCheck();
				break;
			case 1:
                activity.launchImagePicker();
                activity.hideToolPanels();
                activity.removeToolFragment();
                activity.clearToolCheck();
				break;
		}
		dialog.dismiss();
	}

}
