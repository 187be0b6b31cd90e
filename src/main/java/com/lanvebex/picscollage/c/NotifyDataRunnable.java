/*
 * Runnable that calls refresh on the owner's refresher, the same action as NotifyAdapterRunnable.
 */
package com.lanvebex.picscollage.c;

class NotifyDataRunnable implements Runnable{
	
	final FontDownloadView owner;
	
	NotifyDataRunnable(FontDownloadView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.refresher.refresh();
	}
}
