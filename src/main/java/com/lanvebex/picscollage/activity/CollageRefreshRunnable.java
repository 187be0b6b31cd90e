/*
 * Posts a collage refresh as a Runnable so it can run on a handler or view.
 */
package com.lanvebex.picscollage.activity;

class CollageRefreshRunnable implements Runnable {

	final CollageActivity activity;

	CollageRefreshRunnable(CollageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshCollage();
	}

}
