package com.lanvebex.picscollage.activity;

import com.lanvebex.picscollage.utils.CollageAnalytics;
import com.lanvebex.picscollage.utils.MirrorAnalytics;
import com.lanvebex.picscollage.utils.ScrapbookAnalytics;
import com.lanvebex.picscollage.utils.SingleAnalytics;

class BaseEditRenderThread extends Thread {

	final BaseEditActivity activity;

	BaseEditRenderThread(BaseEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Logs the share-save event for the current mode on this thread. Modes not listed log
		// nothing. saveImage(true) then runs from this same thread.
		switch (activity.editMode) {
			case COLLAGE:
				CollageAnalytics.logEditShareSave(activity);
				break;
			case MIRROR:
				MirrorAnalytics.logEditShareSave(activity);
				break;
			case SCRAPBOOK:
				ScrapbookAnalytics.logEditShareSave(activity);
				break;
			case SINGLE:
				SingleAnalytics.logEditShareSave(activity);
				break;
			default:
				break;
		}
		activity.saveImage(true);
	}

}
