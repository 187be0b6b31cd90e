/*
 * Positive-button handler of the mirror exit dialog: it closes the dialog if present, then
 * finishes editing.
 */
package com.lanvebex.picscollage.activity;

import android.content.DialogInterface;

class MirrorConfirmDialogListener implements DialogInterface.OnClickListener {

	final MirrorActivity activity;

	MirrorConfirmDialogListener(MirrorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.exitDialog != null) {
			activity.exitDialog.dismiss();
		}
		activity.finishEditing();
	}

}
