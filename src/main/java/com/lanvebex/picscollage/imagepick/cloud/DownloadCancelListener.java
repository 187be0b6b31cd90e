/*
 * Handles the cancel button of an image download dialog. It flags the task as cancelled, records
 * "Canceled" as the fragment's error and closes the fragment's output stream, ignoring close
 * errors. It then cancels the task if it has not finished.
 */
package com.lanvebex.picscollage.imagepick.cloud;

import android.content.DialogInterface;

import java.io.IOException;

class DownloadCancelListener implements
		android.content.DialogInterface.OnClickListener {

	final ImageDownloadTask task;
	final CloudDropboxImageFragment fragment;

	DownloadCancelListener(ImageDownloadTask task,
			CloudDropboxImageFragment fragment) {
		this.task = task;
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		task.cancelled = true;
		task.fragment.errorMessage = "Canceled";

		if (task.fragment.outputStream != null) {
			try {
				task.fragment.outputStream.close();
			} catch (IOException e) {
			}
		}

		if (task != null
				&& task.getStatus() != android.os.AsyncTask.Status.FINISHED) {
			// Passing true lets the AsyncTask interrupt its worker thread.
			task.cancel(true);
		}

	}
}
