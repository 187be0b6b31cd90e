/*
 * Posts a scrapbook page refresh as a Runnable.
 */
package com.lanvebex.picscollage.activity;

class ScrapbookRefreshRunnable implements Runnable {

	final ScrapbookActivity activity;

	ScrapbookRefreshRunnable(ScrapbookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshPage();
	}

}
