/*
 * Relays Dropbox download progress to an ImageDownloadTask: each callback passes the bytes
 * transferred so far to publishBytes, and the total is only logged.
 */
package com.lanvebex.picscollage.imagepick.cloud;

import android.util.Log;

import com.dropbox.client2.ProgressListener;

class DownloadProgressListener extends ProgressListener {
	final ImageDownloadTask task;

	DownloadProgressListener(ImageDownloadTask task) {
		this.task = task;
	}

	@Override
	public void onProgress(long transferred, long total) {
		Log.e("......" + transferred, "....." + total);
		task.publishBytes(transferred);
	}
}
