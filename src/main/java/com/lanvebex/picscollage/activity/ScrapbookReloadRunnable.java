/*
 * Wraps a scrapbook page refresh in a Runnable for posting.
 */
package com.lanvebex.picscollage.activity;

class ScrapbookReloadRunnable implements Runnable {

	final ScrapbookActivity activity;

	ScrapbookReloadRunnable(ScrapbookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshPage();
	}

}
