/*
 * Wraps a collage refresh in a Runnable for posting to a handler or view.
 */
package com.lanvebex.picscollage.activity;

class CollageReloadRunnable implements Runnable {

	final CollageActivity activity;

	CollageReloadRunnable(CollageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshCollage();
	}

}
