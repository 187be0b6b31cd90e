/*
 * Runnable that, when run, tells the owner's refresher to refresh its data.
 */
package com.lanvebex.picscollage.c;

class NotifyAdapterRunnable implements Runnable {

	final FontDownloadView owner;
	
	NotifyAdapterRunnable(FontDownloadView owner) {
		this.owner = owner;
	}

	@Override
    public void run() {
        owner.refresher.refresh();
    }	
}
