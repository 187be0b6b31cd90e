/*
 * Dialog button listener that cancels all of the owner's downloads through its downloader, then
 * refreshes the owner so the view shows the cleared state.
 */
package com.lanvebex.picscollage.c;

import android.content.DialogInterface;

class ClearDownloadsClickListener implements DialogInterface.OnClickListener{

	final FontDownloadView owner;
	
	ClearDownloadsClickListener(FontDownloadView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.downloader.cancelAll();
		owner.refresh();
	}
}
