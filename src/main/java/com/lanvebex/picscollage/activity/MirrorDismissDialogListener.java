/*
 * Button handler of the mirror exit dialog that only closes the dialog and keeps the user editing.
 */
package com.lanvebex.picscollage.activity;

import android.content.DialogInterface;

class MirrorDismissDialogListener implements DialogInterface.OnClickListener {

	final MirrorActivity activity;

	MirrorDismissDialogListener(MirrorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.exitDialog != null) {
			activity.exitDialog.dismiss();
		}
	}

}
