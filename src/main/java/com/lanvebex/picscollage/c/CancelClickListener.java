/*
 * Dialog button listener that keeps a reference to its FontDownloadView but does nothing when
 * clicked.
 */
package com.lanvebex.picscollage.c;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener{

	final FontDownloadView owner;
	
	CancelClickListener(FontDownloadView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
