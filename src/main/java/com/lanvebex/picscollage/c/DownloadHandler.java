/*
 * Handler that drives the font download flow for a FontDownloadView, dispatching on msg.what: 0
 * executes a DownloadTask, 1 carries an MDownInfo status from the downloader, 2 completes a task,
 * 3 reports a failure and 4 reports a stop. Status messages look up their task by downloadKey in
 * the owner's downloadTasks map. Progress goes to MDownloadKeeping along with the owner's
 * callback, and finished or failed downloads are removed from the downloader before the owner is
 * told.
 */
package com.lanvebex.picscollage.c;

import android.os.Handler;
import android.os.Message;

import com.lanvebex.picscollage.bean.MDownInfo;
import com.lanvebex.picscollage.manager.MDownloadKeeping;
import com.lanvebex.picscollage.manager.MDownloadKeeping.DownMode;

import java.io.File;

class DownloadHandler extends Handler {
	final FontDownloadView owner;
	
	DownloadHandler(FontDownloadView owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			DownloadTask task = (DownloadTask) msg.obj;
			task.execute();
			break;
		case 1:
			MDownInfo downInfo = (MDownInfo) msg.obj;
			DownloadTask downTask = owner.downloadTasks.get(downInfo.downloadKey);
			switch (downInfo.downStatus) {
			case 10000: // progress update
				// Progress is forwarded only while the downloader still tracks the key and the
				// task is known, so updates that arrive after a cancel are dropped.
				if (owner.downloader.hasTask(downInfo.downloadKey) && null != downTask) {
					int p = downInfo.progress;
					String fontId = String.valueOf(downTask.font.getId());
					MDownloadKeeping.getInstance().setStatus(fontId, DownMode.DOWNING, p, owner.callback);
				}
				break;
			case 10001: // file downloaded
				// A null from removeTask means the key was no longer tracked, so the finished file
				// is deleted in the background instead of being used.
				if (owner.downloader.removeTask(downInfo.downloadKey) == null) {
					owner.downloader.deleteFileAsync(new File(downInfo.filePath));
				} else {
					if (downTask != null) {
						// A file that fails the owner's validity check is reported through
						// notifyTask as a failure rather than completed.
						boolean valid = owner.isDownloadValid(downTask.font, downInfo);
						if (valid) {
							owner.onDownloadComplete(downTask);
						} else {
							owner.notifyTask(downTask, true);
						}
					}
				}
				break;
			case 10002:
				owner.downloader.removeTask(downInfo.downloadKey);
				if (downTask != null) {
					owner.notifyTask(downTask, true);
				}
				break;
			default:
				break;
			}
			break;
		case 2:
			DownloadTask completedTask = (DownloadTask) msg.obj;
			owner.onDownloadComplete(completedTask);
			break;
		case 3:
			DownloadTask failedTask = (DownloadTask) msg.obj;
			// notifyTask gets true on every failure path and false only for the stop message
			// below.
			owner.notifyTask(failedTask, true);
			break;
		case 4:
			DownloadTask stoppedTask = (DownloadTask) msg.obj;
			owner.notifyTask(stoppedTask, false);
			break;
		default:
			break;
		}
	}
	
}
