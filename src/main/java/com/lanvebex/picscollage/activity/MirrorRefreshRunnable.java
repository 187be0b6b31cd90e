/*
 * Posts a mirror refresh as a Runnable for a handler or view.
 */
package com.lanvebex.picscollage.activity;

class MirrorRefreshRunnable implements Runnable {

	final MirrorActivity activity;

	MirrorRefreshRunnable(MirrorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshMirror();
	}

}
