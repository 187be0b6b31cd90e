package com.lanvebex.picscollage.imagepick.cloud;

import android.util.Log;

class DownloadProgressListener extends com.dropbox.client2.g {
	final ImageDownloadTask task;

	DownloadProgressListener(ImageDownloadTask task) {
		this.task = task;
	}

	/**
	 * Forwards each transferred byte count to the task as progress. The total is only logged.
	 */
	@Override
	public void a(long transferred, long total) {
		Log.e("......" + transferred, "....." + total);
		task.publishBytes(transferred);
	}
}
