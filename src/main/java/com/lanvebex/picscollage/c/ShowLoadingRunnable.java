/*
 * Puts the owner into its loading state: it sets the loading flag, shows the progress view, then
 * refreshes the refresher.
 */
package com.lanvebex.picscollage.c;

import android.view.View;

class ShowLoadingRunnable implements Runnable{
		
	final FontDownloadView owner;
	
	ShowLoadingRunnable(FontDownloadView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.loading = true;
		owner.progressView.setVisibility(View.VISIBLE);
		owner.refresher.refresh();
	}
}
