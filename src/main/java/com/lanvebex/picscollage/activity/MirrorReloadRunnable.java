/*
 * Wraps a mirror refresh in a Runnable for posting.
 */
package com.lanvebex.picscollage.activity;

class MirrorReloadRunnable implements Runnable {

	final MirrorActivity activity;

	MirrorReloadRunnable(MirrorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshMirror();
	}

}
